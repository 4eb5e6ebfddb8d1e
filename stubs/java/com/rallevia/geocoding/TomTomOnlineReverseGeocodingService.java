// Stand-in for the map SDK (renderer), which can't run here: keeps nothing in memory and draws nothing; the online reverse geocoder needs the native engine.
package com.rallevia.geocoding;

public class TomTomOnlineReverseGeocodingService extends ReverseGeocodingService {
  public TomTomOnlineReverseGeocodingService(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
