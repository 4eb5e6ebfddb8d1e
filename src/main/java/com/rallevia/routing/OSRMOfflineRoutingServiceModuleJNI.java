/*
 * Declares the native functions behind OSRMOfflineRoutingService and the static callbacks through
 * which native code invokes its four overridable routing methods. The wrapper sends its pointer
 * and itself into each call and maps a returned 0 to a null result. Class initialization runs the
 * module init before any native method here can be used.
 */
package com.rallevia.routing;

import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class OSRMOfflineRoutingServiceModuleJNI {
  public final static native void delete_OSRMOfflineRoutingService(long jarg1);
  /**
   * A failure here throws IOException out of the wrapper's String constructor before
   * director_connect runs, so no director link is made for a failed object.
   */
  public final static native long new_OSRMOfflineRoutingService(String jarg1) throws java.io.IOException;
  public final static native long OSRMOfflineRoutingService_calculateRoute(long jarg1, OSRMOfflineRoutingService jarg1_, long jarg2, RoutingRequest jarg2_) throws java.io.IOException;
  public final static native String OSRMOfflineRoutingService_getProfile(long jarg1, OSRMOfflineRoutingService jarg1_);
  public final static native long OSRMOfflineRoutingService_matchRoute(long jarg1, OSRMOfflineRoutingService jarg1_, long jarg2, RouteMatchingRequest jarg2_) throws java.io.IOException;
  public final static native void OSRMOfflineRoutingService_setProfile(long jarg1, OSRMOfflineRoutingService jarg1_, String jarg2);
  /**
   * Used when the wrapper is a subclass: calling the plain entry point would dispatch back into
   * the Java override and recurse, so these reach the native base implementation directly.
   */
  public final static native long OSRMOfflineRoutingService_calculateRouteSwigExplicitOSRMOfflineRoutingService(long jarg1, OSRMOfflineRoutingService jarg1_, long jarg2, RoutingRequest jarg2_) throws java.io.IOException;
  public final static native String OSRMOfflineRoutingService_getProfileSwigExplicitOSRMOfflineRoutingService(long jarg1, OSRMOfflineRoutingService jarg1_);
  public final static native long OSRMOfflineRoutingService_matchRouteSwigExplicitOSRMOfflineRoutingService(long jarg1, OSRMOfflineRoutingService jarg1_, long jarg2, RouteMatchingRequest jarg2_) throws java.io.IOException;
  public final static native void OSRMOfflineRoutingService_setProfileSwigExplicitOSRMOfflineRoutingService(long jarg1, OSRMOfflineRoutingService jarg1_, String jarg2);
  public final static native void OSRMOfflineRoutingService_director_connect(OSRMOfflineRoutingService obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Tells the native side whether Java owns the object; swigTakeOwnership and swigReleaseOwnership
   * first set swigCMemOwn to match, and delete frees native memory only when it is true.
   */
  public final static native void OSRMOfflineRoutingService_change_ownership(OSRMOfflineRoutingService obj, long cptr, boolean take_or_release);
  public final static native long OSRMOfflineRoutingService_SWIGSmartPtrUpcast(long cPtr);
  public final static native long OSRMOfflineRoutingService_swigGetRawPtr(long jarg1, OSRMOfflineRoutingService jarg1_);
  public final static native String OSRMOfflineRoutingService_swigGetClassName(long jarg1, OSRMOfflineRoutingService jarg1_);
  public final static native Object OSRMOfflineRoutingService_swigGetDirectorObject(long jarg1, OSRMOfflineRoutingService jarg1_);
  private final static native void swig_module_init();
  static { swig_module_init(); }
  public static long SwigDirector_OSRMOfflineRoutingService_calculateRoute(OSRMOfflineRoutingService self, long mapPosList) throws java.io.IOException {
    return RoutingResult.getCPtr(self.calculateRoute(new RoutingRequest(mapPosList)));
  }
  public static String SwigDirector_OSRMOfflineRoutingService_getProfile(OSRMOfflineRoutingService self) {
    return self.getProfile();
  }
  /**
   * The native route-matching path lands here: the raw pointer becomes a RouteMatchingRequest, the
   * Java matchRoute on self runs, and the result's native pointer is returned.
   */
  public static long SwigDirector_OSRMOfflineRoutingService_matchRoute(OSRMOfflineRoutingService self, long mapPosList) throws java.io.IOException {
    return RouteMatchingResult.getCPtr(self.matchRoute(new RouteMatchingRequest(mapPosList)));
  }
  public static void SwigDirector_OSRMOfflineRoutingService_setProfile(OSRMOfflineRoutingService self, String profile) {
    self.setProfile(profile);
  }
}
