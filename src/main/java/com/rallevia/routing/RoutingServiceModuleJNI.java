/*
 * Declares the native entry points behind RoutingService, each taking the raw pointer together
 * with its Java wrapper. It also holds static callbacks that wrap raw pointers coming from native
 * code, call the Java object's possibly overridden method and return raw pointers back.
 */
package com.rallevia.routing;

import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class RoutingServiceModuleJNI {
  public final static native long new_RoutingService();
  public final static native long RoutingService_calculateRoute(long jarg1, RoutingService jarg1_, long jarg2, RoutingRequest jarg2_) throws java.io.IOException;
  public final static native void delete_RoutingService(long jarg1);
  public final static native String RoutingService_getProfile(long jarg1, RoutingService jarg1_);
  public final static native long RoutingService_matchRoute(long jarg1, RoutingService jarg1_, long jarg2, RouteMatchingRequest jarg2_) throws java.io.IOException;
  public final static native void RoutingService_setProfile(long jarg1, RoutingService jarg1_, String jarg2);
  public final static native String RoutingService_swigGetClassName(long jarg1, RoutingService jarg1_);
  public final static native Object RoutingService_swigGetDirectorObject(long jarg1, RoutingService jarg1_);
  public final static native long RoutingService_swigGetRawPtr(long jarg1, RoutingService jarg1_);
  /**
   * Each constructor shown here passes weak_global as true, and mem_own is the wrapper's ownership
   * flag at that moment.
   */
  public final static native void RoutingService_director_connect(RoutingService obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void RoutingService_change_ownership(RoutingService obj, long cptr, boolean take_or_release);

  public static long SwigDirector_RoutingService_calculateRoute(RoutingService self, long jrequest) throws java.io.IOException {
    // Wraps the incoming request pointer and runs self.calculateRoute, which may be a Java
    // override; a null result comes back as pointer 0.
    return RoutingResult.getCPtr(self.calculateRoute(new RoutingRequest(jrequest)));
  }

  public static String SwigDirector_RoutingService_getProfile(RoutingService self) {
    return self.getProfile();
  }

  public static long SwigDirector_RoutingService_matchRoute(RoutingService self, long jrequest) throws java.io.IOException {
    // Same flow for route matching: a null result from matchRoute is returned as 0.
    return RouteMatchingResult.getCPtr(self.matchRoute(new RouteMatchingRequest(jrequest)));
  }

  public static void SwigDirector_RoutingService_setProfile(RoutingService self, String jprofile) {
    self.setProfile(jprofile);
  }

  private final static native void swig_module_init();
  static {
    // Runs native module setup once, when the class is initialized, ahead of any call to its
    // native methods.
    swig_module_init();
  }
}
