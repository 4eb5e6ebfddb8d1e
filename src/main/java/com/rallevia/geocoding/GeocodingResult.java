/*
 * Has no native address of its own: getCPtr returns 0 for any argument, and equals, hashCode and
 * toString all pass address 0 together with the Java object to native code.
 */
package com.rallevia.geocoding;

public class GeocodingResult {
  public static long getCPtr(GeocodingResult obj) {
    return 0;
  }
		  
  @Override
  public final void finalize() {
    synchronized(this) {
    }
  }	

  @Override
  public final boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof GeocodingResult)
      equal = (GeocodingResultModuleJNI.GeocodingResult_swigGetRawPtr(0, (GeocodingResult)obj) == GeocodingResultModuleJNI.GeocodingResult_swigGetRawPtr(0, this));
    return equal;
  }

  @Override
  public final int hashCode() {
    // The cast keeps only the low 32 bits of the raw pointer.
    return (int)GeocodingResultModuleJNI.GeocodingResult_swigGetRawPtr(0, this);
  }

  @Override
  public final String toString() {
    return GeocodingResultModuleJNI.GeocodingResult_toString(0, this);
  }
	
}
