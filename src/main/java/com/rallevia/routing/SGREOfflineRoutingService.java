/*
 * Extends the routing service wrapper with an offline service, built either from a configuration
 * Variant or from a projection and a feature collection, each with a custom profile. It also adds
 * named float routing parameters. It keeps its own copy of the native pointer for its own native
 * calls, while the parent holds the same pointer and the shared ownership flag. Overridable calls
 * choose between a plain native entry and an Explicit one based on the runtime class. delete frees
 * the native object through this class before letting the parent clear its own state.
 */
package com.rallevia.routing;

import app.text.PathStringHelpers;

import com.rallevia.core.Variant;
import com.rallevia.geometry.FeatureCollection;
import com.rallevia.projections.Projection;
import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class SGREOfflineRoutingService extends RoutingService {
  /**
   * Shadows the parent's private pointer; both hold the same cPtr from the constructor, and delete
   * zeroes both.
   */
  private transient long swigCPtr;

  public SGREOfflineRoutingService(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SGREOfflineRoutingService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static SGREOfflineRoutingService swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    } else {
      // An object already linked to a Java instance is returned as it is, so a Java subclass
      // instance comes back unchanged.
      Object ret = SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_swigGetDirectorObject(cPtr, null);
      if (ret != null) {
        return (SGREOfflineRoutingService)ret;
      }
      String name = SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_swigGetClassName(cPtr, null);
      try {
        Class<?> cls = Class.forName("com.rallevia.routing." + name);
        Class<?>[] paramTypes = new Class[2];
        paramTypes[0] = Long.TYPE;
        paramTypes[1] = Boolean.TYPE;
        Object[] params = new Object[2];
        params[0] = cPtr;
        params[1] = cMemoryOwn;
        return (SGREOfflineRoutingService)cls.getDeclaredConstructor(paramTypes).newInstance(params);
      } catch (Exception ex) {
        PathStringHelpers.logException (ex, PathStringHelpers.builderConcat ("Carto Mobile SDK: Could not instantiate class: ", name, " error: "));
        return null;
      }
    }
  }

  public SGREOfflineRoutingService(Variant config, Variant customProfile) throws java.io.IOException {
    // Native construction may throw IOException; on success the wrapper owns the new native object
    // and is then linked to it for callbacks.
    this(SGREOfflineRoutingServiceModuleJNI.new_SGREOfflineRoutingService__SWIG_0(Variant.getCPtr(config), config, Variant.getCPtr(customProfile), customProfile), true);
    SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public SGREOfflineRoutingService(Projection proj, FeatureCollection featureCollection, Variant customProfile) throws java.io.IOException {
    this(SGREOfflineRoutingServiceModuleJNI.new_SGREOfflineRoutingService__SWIG_1(Projection.getCPtr(proj), proj, FeatureCollection.getCPtr(featureCollection), featureCollection, Variant.getCPtr(customProfile), customProfile), true);
    // Builds from a projection and a feature collection instead of a config Variant, with the same
    // ownership and linking steps.
    SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public RoutingResult calculateRoute(RoutingRequest request) throws java.io.IOException {
    // For an exact SGREOfflineRoutingService the plain native entry is used. For a Java subclass
    // the Explicit entry runs this class's native implementation directly, so a subclass override
    // that calls super.calculateRoute does not dispatch back into itself. Pointer 0 becomes null.
    long cPtr = (getClass() == SGREOfflineRoutingService.class) ? SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_calculateRoute(swigCPtr, this, RoutingRequest.getCPtr(request), request) : SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_calculateRouteSwigExplicitSGREOfflineRoutingService(swigCPtr, this, RoutingRequest.getCPtr(request), request);
    return (cPtr == 0) ? null : new RoutingResult(cPtr);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Freeing here clears swigCMemOwn, which the parent shares, so the super.delete call below
        // only zeroes the parent's pointer and the native object is freed once.
        swigCMemOwn = false;
        SGREOfflineRoutingServiceModuleJNI.delete_SGREOfflineRoutingService(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  public String getProfile() {
    // The same exact-class test as in calculateRoute chooses between the plain and the Explicit
    // native getter.
    return (getClass() == SGREOfflineRoutingService.class) ? SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_getProfile(swigCPtr, this) : SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_getProfileSwigExplicitSGREOfflineRoutingService(swigCPtr, this);
  }

  public float getRoutingParameter(String name) {
    // Unlike the profile and route calls, routing parameters always go through their single native
    // entry, whatever the runtime class.
    return SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_getRoutingParameter(swigCPtr, this, name);
  }

  public RouteMatchingResult matchRoute(RouteMatchingRequest request) throws java.io.IOException {
    long cPtr = (getClass() == SGREOfflineRoutingService.class) ? SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_matchRoute(swigCPtr, this, RouteMatchingRequest.getCPtr(request), request) : SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_matchRouteSwigExplicitSGREOfflineRoutingService(swigCPtr, this, RouteMatchingRequest.getCPtr(request), request);
    return (cPtr == 0) ? null : new RouteMatchingResult(cPtr);
  }

  public void setProfile(String profile) {
    if (getClass() == SGREOfflineRoutingService.class) SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_setProfile(swigCPtr, this, profile); else SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_setProfileSwigExplicitSGREOfflineRoutingService(swigCPtr, this, profile);
  }

  public void setRoutingParameter(String name, float value) {
    SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_setRoutingParameter(swigCPtr, this, name, value);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first means delete frees no native object and only zeroes both pointers.
    swigCMemOwn = false;
    delete();
  }

  public String swigGetClassName() {
    return SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_swigGetClassName(swigCPtr, this);
  }

  public Object swigGetDirectorObject() {
    return SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_swigGetDirectorObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_swigGetRawPtr(swigCPtr, this);
  }

  public void swigReleaseOwnership() {
    // After release, delete and finalize leave the native object alive; swigTakeOwnership turns
    // freeing back on.
    swigCMemOwn = false;
    SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SGREOfflineRoutingServiceModuleJNI.SGREOfflineRoutingService_change_ownership(this, swigCPtr, true);
  }

}
