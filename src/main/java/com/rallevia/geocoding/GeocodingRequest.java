/*
 * Wraps the native address of a geocoding request and always marks it owned. finalize frees the
 * native object at most once under the object lock. equals and hashCode compare raw native
 * pointers, so two wrappers of one native object count as equal. toString asks native code for the
 * text.
 */
package com.rallevia.geocoding;

public class GeocodingRequest {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
	
  public GeocodingRequest(long cPtr) {
    // Every wrapper made here owns its native request.
    swigCMemOwn = true;
    swigCPtr = cPtr;
  }
	
  public static long getCPtr(GeocodingRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
	  
  @Override
  public final void finalize() {
    synchronized(this) {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          GeocodingRequestModuleJNI.delete_GeocodingRequest(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
  }	

  @Override
  public final boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof GeocodingRequest)
      equal = (GeocodingRequestModuleJNI.GeocodingRequest_swigGetRawPtr(((GeocodingRequest)obj).swigCPtr, (GeocodingRequest)obj) == GeocodingRequestModuleJNI.GeocodingRequest_swigGetRawPtr(swigCPtr, this));
    return equal;
  }

  @Override
  public final int hashCode() {
    // The cast keeps the low 32 bits, so raw pointer 0x100000010 hashes to 16; equal pointers
    // always give equal hashes.
    return (int)GeocodingRequestModuleJNI.GeocodingRequest_swigGetRawPtr(swigCPtr, this);
  }

  @Override
  public final String toString() {
    return GeocodingRequestModuleJNI.GeocodingRequest_toString(swigCPtr, this);
  }
	
}
