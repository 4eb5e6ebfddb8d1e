/*
 * Declares the native entry points behind CartoOnlineRoutingService and the static callbacks
 * native code uses to reach its Java overrides. Each instance call passes the wrapper's stored
 * pointer together with the wrapper itself. Routing results come back as raw pointers, and the
 * wrapper turns 0 into null.
 */
package com.rallevia.routing;

import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class CartoOnlineRoutingServiceModuleJNI {
  public final static native void delete_CartoOnlineRoutingService(long jarg1);
  public final static native long new_CartoOnlineRoutingService(String jarg1);
  public final static native long CartoOnlineRoutingService_calculateRoute(long jarg1, CartoOnlineRoutingService jarg1_, long jarg2, RoutingRequest jarg2_) throws java.io.IOException;
  public final static native String CartoOnlineRoutingService_getProfile(long jarg1, CartoOnlineRoutingService jarg1_);
  public final static native long CartoOnlineRoutingService_matchRoute(long jarg1, CartoOnlineRoutingService jarg1_, long jarg2, RouteMatchingRequest jarg2_) throws java.io.IOException;
  public final static native void CartoOnlineRoutingService_setProfile(long jarg1, CartoOnlineRoutingService jarg1_, String jarg2);
  /**
   * The wrapper picks these SwigExplicit variants when its runtime class is a subclass, so the
   * native base implementation runs instead of being routed back through the director into the
   * Java override.
   */
  public final static native long CartoOnlineRoutingService_calculateRouteSwigExplicitCartoOnlineRoutingService(long jarg1, CartoOnlineRoutingService jarg1_, long jarg2, RoutingRequest jarg2_) throws java.io.IOException;
  public final static native String CartoOnlineRoutingService_getProfileSwigExplicitCartoOnlineRoutingService(long jarg1, CartoOnlineRoutingService jarg1_);
  public final static native long CartoOnlineRoutingService_matchRouteSwigExplicitCartoOnlineRoutingService(long jarg1, CartoOnlineRoutingService jarg1_, long jarg2, RouteMatchingRequest jarg2_) throws java.io.IOException;
  public final static native void CartoOnlineRoutingService_setProfileSwigExplicitCartoOnlineRoutingService(long jarg1, CartoOnlineRoutingService jarg1_, String jarg2);
  /**
   * Links a newly built native object to its Java wrapper so native code can call the SwigDirector
   * methods below; the wrapper constructor passes true for weak_global.
   */
  public final static native void CartoOnlineRoutingService_director_connect(CartoOnlineRoutingService obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void CartoOnlineRoutingService_change_ownership(CartoOnlineRoutingService obj, long cptr, boolean take_or_release);
  public final static native long CartoOnlineRoutingService_SWIGSmartPtrUpcast(long cPtr);
  public final static native long CartoOnlineRoutingService_swigGetRawPtr(long jarg1, CartoOnlineRoutingService jarg1_);
  /**
   * swigCreatePolymorphicInstance calls these two with a null Java object because it holds only a
   * raw pointer.
   */
  public final static native String CartoOnlineRoutingService_swigGetClassName(long jarg1, CartoOnlineRoutingService jarg1_);
  public final static native Object CartoOnlineRoutingService_swigGetDirectorObject(long jarg1, CartoOnlineRoutingService jarg1_);
  private final static native void swig_module_init();
  static { swig_module_init(); }
  /**
   * This director callback wraps the raw request pointer in a RoutingRequest, calls the Java
   * calculateRoute on self and returns the result's native pointer.
   */
  public static long SwigDirector_CartoOnlineRoutingService_calculateRoute(CartoOnlineRoutingService self, long mapPosList) throws java.io.IOException {
    return RoutingResult.getCPtr(self.calculateRoute(new RoutingRequest(mapPosList)));
  }
  public static String SwigDirector_CartoOnlineRoutingService_getProfile(CartoOnlineRoutingService self) {
    return self.getProfile();
  }
  public static long SwigDirector_CartoOnlineRoutingService_matchRoute(CartoOnlineRoutingService self, long mapPosList) throws java.io.IOException {
    return RouteMatchingResult.getCPtr(self.matchRoute(new RouteMatchingRequest(mapPosList)));
  }
  public static void SwigDirector_CartoOnlineRoutingService_setProfile(CartoOnlineRoutingService self, String profile) {
    self.setProfile(profile);
  }
}
