// Stand-in for the map SDK (renderer), which can't run here: the native side of GeocodingResult(Vector); keeps nothing in memory, draws nothing, and only the raw handle is answered (geocoding needs the native engine).
package com.rallevia.geocoding;

public class GeocodingResultModuleJNI {
  public static void delete_GeocodingResultVector(long cPtr) {
    // There is no native object; nothing to free, own or connect.
  }

  public static long GeocodingResult_swigGetRawPtr(long cPtr, GeocodingResult self) {
    return cPtr;
  }

  public static String GeocodingResult_toString(long cPtr, GeocodingResult self) {
    throw new UnsupportedOperationException("native map engine not available");
  }
}
