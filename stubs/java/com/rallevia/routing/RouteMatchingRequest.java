// Stand-in for the map SDK (renderer), which can't run here: keeps a native request handle in memory and draws nothing; nothing here makes requests (routing needs the native engine).
package com.rallevia.routing;

public class RouteMatchingRequest {
  private final transient long swigCPtr;

  public RouteMatchingRequest(long cPtr) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteMatchingRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
