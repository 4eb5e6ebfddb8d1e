/*
 * Holds the native address of a geocoding result vector, such as the one calculateAddresses
 * returns. The vector is owned from construction, and finalize frees it at most once under the
 * object lock before zeroing the address.
 */
package com.rallevia.geocoding;

public class GeocodingResultVector {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
	
  public GeocodingResultVector(long cPtr) {
    swigCMemOwn = true;
    swigCPtr = cPtr;
  }
	
  public static long getCPtr(GeocodingResultVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
	
  @Override
  public final void finalize() {
    synchronized(this) {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          GeocodingResultModuleJNI.delete_GeocodingResultVector(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
  }	
	
}
