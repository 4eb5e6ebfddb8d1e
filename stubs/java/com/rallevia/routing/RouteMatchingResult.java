// Stand-in for the map SDK (renderer), which can't run here: keeps a native result handle in memory and draws nothing; nothing here makes results (routing needs the native engine).
package com.rallevia.routing;

public class RouteMatchingResult {
  private final transient long swigCPtr;

  public RouteMatchingResult(long cPtr) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteMatchingResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
