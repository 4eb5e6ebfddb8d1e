/*
 * Native entry points and director callbacks for OSMOfflineReverseGeocodingService, narrower than
 * the forward module: one query method plus the language getter and setter. Each native method
 * takes the pointer and its Java wrapper, and the SwigExplicit variants serve subclasses. The
 * class loads module set-up first.
 */
package com.rallevia.geocoding;

import com.rallevia.utils.DontObfuscate;

import java.io.IOException;

@DontObfuscate
public class OSMOfflineReverseGeocodingServiceModuleJNI {

  public final static native long OSMOfflineReverseGeocodingService_SWIGSmartPtrUpcast(long jarg1);

  /**
   * weak_global true, as the wrapper passes, gives the native side a weak global reference to the
   * Java object.
   */
  public final static native void OSMOfflineReverseGeocodingService_director_connect(OSMOfflineReverseGeocodingService obj, long cptr, boolean mem_own, boolean weak_global);

  public final static native void OSMOfflineReverseGeocodingService_change_ownership(OSMOfflineReverseGeocodingService obj, long cptr, boolean take_or_release);

  public final static native long new_OSMOfflineReverseGeocodingService(String databasePath) throws IOException;

  public final static native void delete_OSMOfflineReverseGeocodingService(long jarg1);

  public final static native long OSMOfflineReverseGeocodingService_calculateAddresses(long jarg1, OSMOfflineReverseGeocodingService jarg1_, long jarg2, ReverseGeocodingRequest jarg2_) throws IOException;

  public final static native String OSMOfflineReverseGeocodingService_getLanguage(long jarg1, OSMOfflineReverseGeocodingService jarg1_);

  public final static native void OSMOfflineReverseGeocodingService_setLanguage(long jarg1, OSMOfflineReverseGeocodingService jarg1_, String language);

  /**
   * The explicit variant skips virtual dispatch, so it cannot loop back into a Java override.
   */
  public final static native long OSMOfflineReverseGeocodingService_calculateAddressesSwigExplicitOSMOfflineReverseGeocodingService(long jarg1, OSMOfflineReverseGeocodingService jarg1_, long jarg2, ReverseGeocodingRequest jarg2_) throws IOException;

  public final static native String OSMOfflineReverseGeocodingService_getLanguageSwigExplicitOSMOfflineReverseGeocodingService(long jarg1, OSMOfflineReverseGeocodingService jarg1_);

  public final static native void OSMOfflineReverseGeocodingService_setLanguageSwigExplicitOSMOfflineReverseGeocodingService(long jarg1, OSMOfflineReverseGeocodingService jarg1_, String language);

  public final static native String OSMOfflineReverseGeocodingService_swigGetClassName(long jarg1, OSMOfflineReverseGeocodingService jarg1_);

  public final static native Object OSMOfflineReverseGeocodingService_swigGetDirectorObject(long jarg1, OSMOfflineReverseGeocodingService jarg1_);

  public final static native long OSMOfflineReverseGeocodingService_swigGetRawPtr(long jarg1, OSMOfflineReverseGeocodingService jarg1_);

  /**
   * Native callback: it wraps the request pointer in a ReverseGeocodingRequest, runs the Java
   * calculateAddresses, which may be overridden, and returns the result vector's native pointer.
   */
  public static long SwigDirector_OSMOfflineReverseGeocodingService_calculateAddresses(OSMOfflineReverseGeocodingService self, long jrequest) throws IOException {
    return GeocodingResultVector.getCPtr(self.calculateAddresses(new ReverseGeocodingRequest(jrequest)));
  }
  /**
   * The language callbacks forward straight to self, so Java overrides apply to calls made from
   * native code.
   */
  public static String SwigDirector_OSMOfflineReverseGeocodingService_getLanguage(OSMOfflineReverseGeocodingService self) {
    return self.getLanguage();
  }
  public static void SwigDirector_OSMOfflineReverseGeocodingService_setLanguage(OSMOfflineReverseGeocodingService self, String language) {
    self.setLanguage(language);  
  }

  /**
   * Runs once at class load, before any native method here can be used.
   */
  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
