// Stand-in for the map SDK (renderer), which can't run here: the native side of GeocodingRequest; keeps nothing in memory, draws nothing, and only the raw handle is answered (geocoding needs the native engine).
package com.rallevia.geocoding;

public class GeocodingRequestModuleJNI {
  public static void delete_GeocodingRequest(long cPtr) {
    // There is no native object; nothing to free, own or connect.
  }

  public static long GeocodingRequest_swigGetRawPtr(long cPtr, GeocodingRequest self) {
    return cPtr;
  }

  public static String GeocodingRequest_toString(long cPtr, GeocodingRequest self) {
    throw new UnsupportedOperationException("native map engine not available");
  }
}
