// Stand-in for the map SDK (renderer), which can't run here: the native side of RoutingRequest; keeps nothing in memory, draws nothing, and only the raw handle is answered (routing needs the native engine).
package com.rallevia.routing;

public class RoutingRequestModuleJNI {
  public static void delete_RoutingRequest(long cPtr) {
    // There is no native object; nothing to free, own or connect.
  }

  public static long RoutingRequest_swigGetRawPtr(long cPtr, RoutingRequest self) {
    return cPtr;
  }

  public static String RoutingRequest_toString(long cPtr, RoutingRequest self) {
    throw new UnsupportedOperationException("native map engine not available");
  }
}
