// Stand-in for the map SDK (renderer), which can't run here: the native side of RoutingResult; keeps nothing in memory, draws nothing, and only the raw handle is answered (routing needs the native engine).
package com.rallevia.routing;

public class RoutingResultModuleJNI {
  public static void delete_RoutingResult(long cPtr) {
    // There is no native object; nothing to free, own or connect.
  }

  public static long RoutingResult_swigGetRawPtr(long cPtr, RoutingResult self) {
    return cPtr;
  }

  public static String RoutingResult_toString(long cPtr, RoutingResult self) {
    throw new UnsupportedOperationException("native map engine not available");
  }
}
