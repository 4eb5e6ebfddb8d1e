// Stand-in for the map SDK (renderer), which can't run here: keeps a native request handle in memory and draws nothing; nothing here makes requests (geocoding needs the native engine).
package com.rallevia.geocoding;

public class ReverseGeocodingRequest {
  private final transient long swigCPtr;

  public ReverseGeocodingRequest(long cPtr) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(ReverseGeocodingRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
