// Stand-in for the map SDK (renderer), which can't run here: base of reverse geocoders; keeps only the wrapper's handle in memory, draws nothing, and geocoding itself throws.
package com.rallevia.geocoding;

import java.io.IOException;

public abstract class ReverseGeocodingService {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ReverseGeocodingService(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  public GeocodingResultVector calculateAddresses(ReverseGeocodingRequest request) throws IOException {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public String getLanguage() {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public void setLanguage(String language) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public synchronized void delete() {
    swigCPtr = 0;
    swigCMemOwn = false;
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
  }

  public String swigGetClassName() {
    return getClass().getSimpleName();
  }

  /**
   * No Java object is bound to a native one here.
   */
  public Object swigGetDirectorObject() {
    return null;
  }

  public long swigGetRawPtr() {
    return swigCPtr;
  }
}
