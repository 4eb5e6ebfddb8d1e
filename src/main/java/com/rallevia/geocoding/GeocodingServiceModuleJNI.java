/*
 * Declares the native entry points for GeocodingService and the static callbacks through which
 * native code reaches a Java director. Each SwigDirector_ method calls the matching, possibly
 * overridden, method on the Java object. Native addresses are converted along the way: an incoming
 * request address becomes a GeocodingRequest, and the result vector goes back as its address. The
 * static initializer runs swig_module_init when the class loads.
 */
package com.rallevia.geocoding;

import com.rallevia.utils.DontObfuscate;

import java.io.IOException;

@DontObfuscate
public class GeocodingServiceModuleJNI {
  public final static native long new_GeocodingService();
	  
  public final static native void GeocodingService_director_connect(GeocodingService obj, long cptr, boolean mem_owner, boolean weak_global);
  public final static native void delete_GeocodingService(long cPtr);
  /**
   * Native code may raise IOException here, which surfaces from calculateAddresses.
   */
  public final static native long GeocodingService_calculateAddresses(long cPtr, GeocodingService obj, long jarg2, GeocodingRequest arg2) throws IOException;
  public final static native String GeocodingService_getLanguage(long cPtr, GeocodingService obj);
  public final static native int GeocodingService_getMaxResults(long cPtr, GeocodingService obj);
  public final static native boolean GeocodingService_isAutocomplete(long cPtr, GeocodingService obj);
  public final static native void GeocodingService_setAutocomplete(long cPtr, GeocodingService obj, boolean jarg2);
  public final static native void GeocodingService_setLanguage(long cPtr, GeocodingService obj, String jarg2);
  public final static native void GeocodingService_setMaxResults(long cPtr, GeocodingService obj, int jarg2);
  public final static native String GeocodingService_swigGetClassName(long cptr, GeocodingService obj);
  public final static native Object GeocodingService_swigGetDirectorObject(long cptr, GeocodingService obj);
  public final static native long GeocodingService_swigGetRawPtr(long cptr, GeocodingService obj);
  public final static native void GeocodingService_change_ownership(GeocodingService obj, long cptr, boolean take_or_release);

  public static long SwigDirector_GeocodingService_calculateAddresses(GeocodingService self, long request) throws IOException {
    // The one-argument GeocodingRequest constructor marks the wrapped request as owned by that
    // wrapper.
    return GeocodingResultVector.getCPtr(self.calculateAddresses(new GeocodingRequest(request)));
  }

  public static String SwigDirector_GeocodingService_getLanguage(GeocodingService self) {
    return self.getLanguage();
  }

  public static int SwigDirector_GeocodingService_getMaxResults(GeocodingService self) {
    return self.getMaxResults();
  }

  public static boolean SwigDirector_GeocodingService_isAutocomplete(GeocodingService self) {
    return self.isAutocomplete();
  }

  public static void SwigDirector_GeocodingService_setAutocomplete(GeocodingService self, boolean autocomplete) {
    // Setter callbacks let native code reach Java setter overrides; each value is passed through
    // unchanged.
    self.setAutocomplete(autocomplete);
  }

  public static void SwigDirector_GeocodingService_setLanguage(GeocodingService self, String language) {
    self.setLanguage(language);
  }

  public static void SwigDirector_GeocodingService_setMaxResults(GeocodingService self, int maxResults) {
    self.setMaxResults(maxResults);
  }

  static {
    // Runs once, when the class is first loaded.
    swig_module_init();
  }

  private final static native void swig_module_init();
}
