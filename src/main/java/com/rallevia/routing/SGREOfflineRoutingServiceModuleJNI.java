/*
 * Declares the native entry points for the offline routing service, plus the static callbacks
 * through which native code reaches its Java object. Methods that Java may override come in pairs,
 * a plain entry and an Explicit one. Construction from each argument set, deletion, routing
 * parameters and ownership changes each have a single entry.
 */
package com.rallevia.routing;

import com.rallevia.core.Variant;
import com.rallevia.geometry.FeatureCollection;
import com.rallevia.projections.Projection;
import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class SGREOfflineRoutingServiceModuleJNI {
  /**
   * Builds from two Variant pointers, each passed with its Java wrapper, and returns the new
   * native pointer or throws IOException.
   */
  public final static native long new_SGREOfflineRoutingService__SWIG_0(long jarg1, Variant jarg1_, long jarg2, Variant jarg2_) throws java.io.IOException;
  /**
   * Same as above, but from projection, feature collection and profile pointers.
   */
  public final static native long new_SGREOfflineRoutingService__SWIG_1(long jarg1, Projection jarg1_, long jarg2, FeatureCollection jarg2_, long jarg3, Variant jarg3_) throws java.io.IOException;
  public final static native void delete_SGREOfflineRoutingService(long jarg1);
  public final static native long SGREOfflineRoutingService_calculateRoute(long jarg1, SGREOfflineRoutingService jarg1_, long jarg2, RoutingRequest jarg2_) throws java.io.IOException;
  /**
   * Explicit entries run this class's native implementation without dispatching to a Java
   * override.
   */
  public final static native long SGREOfflineRoutingService_calculateRouteSwigExplicitSGREOfflineRoutingService(long jarg1, SGREOfflineRoutingService jarg1_, long jarg2, RoutingRequest jarg2_) throws java.io.IOException;
  public final static native String SGREOfflineRoutingService_getProfile(long jarg1, SGREOfflineRoutingService jarg1_);
  public final static native String SGREOfflineRoutingService_getProfileSwigExplicitSGREOfflineRoutingService(long jarg1, SGREOfflineRoutingService jarg1_);
  public final static native float SGREOfflineRoutingService_getRoutingParameter(long jarg1, SGREOfflineRoutingService jarg1_, String jarg2);
  public final static native long SGREOfflineRoutingService_matchRoute(long jarg1, SGREOfflineRoutingService jarg1_, long jarg2, RouteMatchingRequest jarg2_) throws java.io.IOException;
  public final static native long SGREOfflineRoutingService_matchRouteSwigExplicitSGREOfflineRoutingService(long jarg1, SGREOfflineRoutingService jarg1_, long jarg2, RouteMatchingRequest jarg2_) throws java.io.IOException;
  public final static native void SGREOfflineRoutingService_setProfile(long jarg1, SGREOfflineRoutingService jarg1_, String jarg2);
  public final static native void SGREOfflineRoutingService_setProfileSwigExplicitSGREOfflineRoutingService(long jarg1, SGREOfflineRoutingService jarg1_, String jarg2);
  public final static native void SGREOfflineRoutingService_setRoutingParameter(long jarg1, SGREOfflineRoutingService jarg1_, String jarg2, float jarg3);
  public final static native long SGREOfflineRoutingService_SWIGSmartPtrUpcast(long cPtr);
  public final static native String SGREOfflineRoutingService_swigGetClassName(long jarg1, SGREOfflineRoutingService jarg1_);
  public final static native Object SGREOfflineRoutingService_swigGetDirectorObject(long jarg1, SGREOfflineRoutingService jarg1_);
  public final static native long SGREOfflineRoutingService_swigGetRawPtr(long jarg1, SGREOfflineRoutingService jarg1_);
  /**
   * Both SGREOfflineRoutingService constructors pass weak_global as true, with mem_own set to the
   * wrapper's ownership flag at that time.
   */
  public final static native void SGREOfflineRoutingService_director_connect(SGREOfflineRoutingService obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release true marks the native object as owned by the wrapper and false releases it,
   * matching the swigCMemOwn value set just before.
   */
  public final static native void SGREOfflineRoutingService_change_ownership(SGREOfflineRoutingService obj, long cptr, boolean take_or_release);

  public static long SwigDirector_SGREOfflineRoutingService_calculateRoute(SGREOfflineRoutingService self, long jrequest) throws java.io.IOException {
    // Wraps the incoming request pointer and runs self.calculateRoute, which for a subclass may be
    // a Java override; it returns the result's raw pointer, or 0 for a null result.
    return RoutingResult.getCPtr(self.calculateRoute(new RoutingRequest(jrequest)));
  }

  public static String SwigDirector_SGREOfflineRoutingService_getProfile(SGREOfflineRoutingService self) {
    return self.getProfile();
  }

  public static long SwigDirector_SGREOfflineRoutingService_matchRoute(SGREOfflineRoutingService self, long jrequest) throws java.io.IOException {
    // Same flow for route matching, returning 0 when matchRoute returns null.
    return RouteMatchingResult.getCPtr(self.matchRoute(new RouteMatchingRequest(jrequest)));
  }

  public static void SwigDirector_SGREOfflineRoutingService_setProfile(SGREOfflineRoutingService self, String jprofile) {
    self.setProfile(jprofile);
  }

  private final static native void swig_module_init();
  static {
    // Native setup runs once, at class initialization, ahead of any call through this class.
    swig_module_init();
  }
}
