/*
 * Declares the native entry points behind OSMOfflineGeocodingService and the static callbacks that
 * native code invokes on a Java director. Each native method takes the raw pointer followed by the
 * Java wrapper that holds it. The plain variants are used for exact instances and the SwigExplicit
 * variants for subclasses, as the wrapper chooses. The callbacks route native virtual calls into
 * Java overrides and convert between native pointers and wrapper objects. The static initializer
 * runs module set-up before any of these is used.
 */
package com.rallevia.geocoding;

import com.rallevia.utils.DontObfuscate;

import java.io.IOException;

@DontObfuscate
public class OSMOfflineGeocodingServiceModuleJNI {
	
  public final static native long OSMOfflineGeocodingService_SWIGSmartPtrUpcast(long jarg1);
  /**
   * The wrapper passes weak_global true, so the native side refers to the Java object through a
   * weak global reference.
   */
  public final static native void OSMOfflineGeocodingService_director_connect(OSMOfflineGeocodingService obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Called after the Java ownership flag changes: true when taking ownership, false when releasing
   * it.
   */
  public final static native void OSMOfflineGeocodingService_change_ownership(OSMOfflineGeocodingService obj, long cptr, boolean take_or_release);
  /**
   * Returns the new native object's address, or throws IOException, in which case no pointer is
   * returned.
   */
  public final static native long new_OSMOfflineGeocodingService(String databasePath) throws IOException;
  public final static native void delete_OSMOfflineGeocodingService(long jarg1);
  public final static native long OSMOfflineGeocodingService_calculateAddresses(long jarg1, OSMOfflineGeocodingService jarg1_, long jarg2, GeocodingRequest jarg2_) throws IOException;
  public final static native boolean OSMOfflineGeocodingService_isAutocomplete(long jarg1, OSMOfflineGeocodingService jarg1_);
  public final static native void OSMOfflineGeocodingService_setAutocomplete(long jarg1, OSMOfflineGeocodingService jarg1_, boolean jarg2);
  public final static native String OSMOfflineGeocodingService_getLanguage(long jarg1, OSMOfflineGeocodingService jarg1_);
  public final static native void OSMOfflineGeocodingService_setLanguage(long jarg1, OSMOfflineGeocodingService jarg1_, String jarg2);
  public final static native int OSMOfflineGeocodingService_getMaxResults(long jarg1, OSMOfflineGeocodingService jarg1_);
  public final static native void OSMOfflineGeocodingService_setMaxResults(long jarg1, OSMOfflineGeocodingService jarg1_, int jarg2);
  /**
   * The SwigExplicit variants run this class's native implementation without virtual dispatch, so
   * they never come back into a Java override.
   */
  public final static native long OSMOfflineGeocodingService_calculateAddressesSwigExplicitOSMOfflineGeocodingService(long jarg1, OSMOfflineGeocodingService jarg1_, long jarg2, GeocodingRequest jarg2_) throws IOException;
  public final static native boolean OSMOfflineGeocodingService_isAutocompleteSwigExplicitOSMOfflineGeocodingService(long jarg1, OSMOfflineGeocodingService jarg1_);
  public final static native void OSMOfflineGeocodingService_setAutocompleteSwigExplicitOSMOfflineGeocodingService(long jarg1, OSMOfflineGeocodingService jarg1_, boolean jarg2);
  public final static native String OSMOfflineGeocodingService_getLanguageSwigExplicitOSMOfflineGeocodingService(long jarg1, OSMOfflineGeocodingService jarg1_);
  public final static native void OSMOfflineGeocodingService_setLanguageSwigExplicitOSMOfflineGeocodingService(long jarg1, OSMOfflineGeocodingService jarg1_, String jarg2);
  public final static native int OSMOfflineGeocodingService_getMaxResultsSwigExplicitOSMOfflineGeocodingService(long jarg1, OSMOfflineGeocodingService jarg1_);
  public final static native void OSMOfflineGeocodingService_setMaxResultsSwigExplicitOSMOfflineGeocodingService(long jarg1, OSMOfflineGeocodingService jarg1_, int jarg2);
  public final static native String OSMOfflineGeocodingService_swigGetClassName(long jarg1, OSMOfflineGeocodingService jarg1_);
  public final static native Object OSMOfflineGeocodingService_swigGetDirectorObject(long jarg1, OSMOfflineGeocodingService jarg1_);
  public final static native long OSMOfflineGeocodingService_swigGetRawPtr(long jarg1, OSMOfflineGeocodingService jarg1_);
  /**
   * Callback for native calls to calculateAddresses. It wraps the request pointer in a
   * GeocodingRequest, runs the Java method, which may be a subclass override, and hands back the
   * result vector's native pointer.
   */
  public static long SwigDirector_OSMOfflineGeocodingService_calculateAddresses(OSMOfflineGeocodingService self, long jrequest) throws IOException {
    return GeocodingResultVector.getCPtr(self.calculateAddresses(new GeocodingRequest(jrequest)));
  }
  /**
   * This and the callbacks below forward getters and setters to self, so Java overrides also take
   * effect for calls made from native code.
   */
  public static String SwigDirector_OSMOfflineGeocodingService_getLanguage(OSMOfflineGeocodingService self)
  {
    return self.getLanguage();
  }
  public static void SwigDirector_OSMOfflineGeocodingService_setLanguage(OSMOfflineGeocodingService self, String language)
  {
    self.setLanguage(language);
  }
  public static int SwigDirector_OSMOfflineGeocodingService_getMaxResults(OSMOfflineGeocodingService self) {
    return self.getMaxResults();
  }
  public static void SwigDirector_OSMOfflineGeocodingService_setMaxResults(OSMOfflineGeocodingService self, int maxResults) {
    self.setMaxResults(maxResults);
  }
  public static boolean SwigDirector_OSMOfflineGeocodingService_isAutocomplete(OSMOfflineGeocodingService self) {
    return self.isAutocomplete();
  }
  public static void SwigDirector_OSMOfflineGeocodingService_setAutocomplete(OSMOfflineGeocodingService self, boolean autocomplete) {
    self.setAutocomplete(autocomplete);
  }

  /**
   * The static block runs once when the class loads, before any native method here is called.
   */
  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
