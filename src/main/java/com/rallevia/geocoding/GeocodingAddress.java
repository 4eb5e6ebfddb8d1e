/*
 * Subtype of Address built with the superclass's no-argument constructor; getCPtr returns 0 for
 * any argument, null included.
 */
package com.rallevia.geocoding;

import com.rallevia.core.Address;

public class GeocodingAddress extends Address {
  public GeocodingAddress() {
    super();
  }
	  
  public static long getCPtr(GeocodingAddress obj) {
    return 0;
  }
		
  @Override
  public final void finalize() {
    delete();
  }
	
  @Override
  public final void delete() {
    synchronized(this) {
      synchronized(this) {
      }
    }
  }	

}
