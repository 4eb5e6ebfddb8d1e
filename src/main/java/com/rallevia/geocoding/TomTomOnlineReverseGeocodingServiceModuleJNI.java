/*
 * Declares the native entry points behind the reverse geocoding service wrapper, plus static
 * callbacks that let native code reach a Java object's overrides. Each instance call passes the
 * native pointer as a long together with the Java wrapper object. Construction returns a new
 * pointer and delete_ frees one. The three SwigDirector methods turn raw pointers into wrappers,
 * call the Java object's method, and convert any result back to a pointer.
 */
package com.rallevia.geocoding;

import com.rallevia.utils.DontObfuscate;

import java.io.IOException;

@DontObfuscate
public class TomTomOnlineReverseGeocodingServiceModuleJNI {
  /**
   * Native module setup runs once, when the class is initialised, so it comes before any native
   * call made through this class.
   */
  static
  {
    swig_module_init();
  }
  public final static native long TomTomOnlineReverseGeocodingService_SWIGSmartPtrUpcast(long cPtr);
  public final static native long new_TomTomOnlineReverseGeocodingService(String jarg1);
  public final static native void TomTomOnlineReverseGeocodingService_setLanguage(long jarg0, TomTomOnlineReverseGeocodingService jarg0_, String jarg1);
  public final static native String TomTomOnlineReverseGeocodingService_getLanguage(long jarg0, TomTomOnlineReverseGeocodingService jarg0_);
  public final static native long TomTomOnlineReverseGeocodingService_calculateAddresses(long jarg0, TomTomOnlineReverseGeocodingService jarg0_, long jarg1, ReverseGeocodingRequest jarg1_) throws IOException;
  public final static native void TomTomOnlineReverseGeocodingService_setCustomServiceURL(long jarg0, TomTomOnlineReverseGeocodingService jarg0_, String jarg1);
  public final static native String TomTomOnlineReverseGeocodingService_getCustomServiceURL(long jarg0, TomTomOnlineReverseGeocodingService jarg0_);
  /**
   * One SwigExplicit variant exists for each method that also has a SwigDirector callback below:
   * getLanguage, setLanguage and calculateAddresses.
   */
  public final static native String TomTomOnlineReverseGeocodingService_getLanguageSwigExplicitTomTomOnlineReverseGeocodingService(long jarg0, TomTomOnlineReverseGeocodingService jarg0_);
  public final static native void TomTomOnlineReverseGeocodingService_setLanguageSwigExplicitTomTomOnlineReverseGeocodingService(long jarg0, TomTomOnlineReverseGeocodingService jarg0_, String jarg1);
  public final static native long TomTomOnlineReverseGeocodingService_calculateAddressesSwigExplicitTomTomOnlineReverseGeocodingService(long jarg0, TomTomOnlineReverseGeocodingService jarg0_, long jarg1, ReverseGeocodingRequest jarg1_) throws IOException;
  public final static native void delete_TomTomOnlineReverseGeocodingService(long jarg0);
  public final static native void TomTomOnlineReverseGeocodingService_director_connect(TomTomOnlineReverseGeocodingService obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release is true when Java takes ownership of the native object and false when it
   * releases it, matching how the listener's swigTakeOwnership and swigReleaseOwnership pass it.
   */
  public final static native void TomTomOnlineReverseGeocodingService_change_ownership(TomTomOnlineReverseGeocodingService obj, long cptr, boolean take_or_release);
  public final static native String TomTomOnlineReverseGeocodingService_swigGetClassName(long jarg0, TomTomOnlineReverseGeocodingService jarg0_);
  public final static native Object TomTomOnlineReverseGeocodingService_swigGetDirectorObject(long jarg0, TomTomOnlineReverseGeocodingService jarg0_);
  public final static native long TomTomOnlineReverseGeocodingService_swigGetRawPtr(long jarg0, TomTomOnlineReverseGeocodingService jarg0_);

  public static long SwigDirector_TomTomOnlineReverseGeocodingService_calculateAddresses(TomTomOnlineReverseGeocodingService self, long request) throws IOException {
    // Wraps the raw request pointer in a new ReverseGeocodingRequest, runs the Java override, and
    // returns the native pointer of its result vector; an IOException from the override propagates
    // to the caller.
    return GeocodingResultVector.getCPtr(self.calculateAddresses(new ReverseGeocodingRequest(request)));
  }
  public static String SwigDirector_TomTomOnlineReverseGeocodingService_getLanguage(TomTomOnlineReverseGeocodingService self) {
    return self.getLanguage();
  }
  public static void SwigDirector_TomTomOnlineReverseGeocodingService_setLanguage(TomTomOnlineReverseGeocodingService self, String arg0) {
    self.setLanguage(arg0);
  }

  private final static native void swig_module_init();
}
