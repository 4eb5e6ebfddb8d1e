package com.rallevia.routing;

import app.text.PathStringHelpers;

import com.rallevia.packagemanager.PackageManager;
import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class PackageManagerRoutingService extends RoutingService {
  private transient long swigCPtr;

  public PackageManagerRoutingService(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for null and for an object whose delete() has already run.
   */
  public static long getCPtr(PackageManagerRoutingService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer and an explicit call cannot both free the native object. Ownership
   * is dropped before freeing, so a repeat call only zeroes the handle. The base class releases
   * its copy last.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PackageManagerRoutingServiceModuleJNI.delete_PackageManagerRoutingService(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }


  /**
   * Calculates a route for the given routing request.
   * @param mapPosList The routing request.
   * @return The routing result, or null if there is none.
   */
  public RoutingResult calculateRoute(RoutingRequest mapPosList) throws java.io.IOException {
    // A subclass goes through the explicit call, so super.calculateRoute inside an override runs
    // the native code rather than calling the override again. A 0 handle becomes null.
    long cPtr = (getClass() == PackageManagerRoutingService.class) ? PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_calculateRoute(swigCPtr, this, RoutingRequest.getCPtr(mapPosList), mapPosList) : PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_calculateRouteSwigExplicitPackageManagerRoutingService(swigCPtr, this, RoutingRequest.getCPtr(mapPosList), mapPosList);
    return (cPtr == 0) ? null : new RoutingResult(cPtr);
  }

  /**
   * @return Current routing profile.
   */
  public String getProfile() {
    return (getClass() == PackageManagerRoutingService.class) ? PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_getProfile(swigCPtr, this) : PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_getProfileSwigExplicitPackageManagerRoutingService(swigCPtr, this);
  }

  /**
   * Does map matching for a given route.
   * @param mapPosList The given route.
   * @return Map matched route.
   */
  public RouteMatchingResult matchRoute(RouteMatchingRequest mapPosList) throws java.io.IOException {
    long cPtr = (getClass() == PackageManagerRoutingService.class) ? PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_matchRoute(swigCPtr, this, RouteMatchingRequest.getCPtr(mapPosList), mapPosList) : PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_matchRouteSwigExplicitPackageManagerRoutingService(swigCPtr, this, RouteMatchingRequest.getCPtr(mapPosList), mapPosList);
    return (cPtr == 0) ? null : new RouteMatchingResult(cPtr);
  }

  /**
   * Changes the routing profile.
   * @param profile The profile to set.
   */
  public void setProfile(String profile) {
    if (getClass() == PackageManagerRoutingService.class) PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_setProfile(swigCPtr, this, profile); else PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_setProfileSwigExplicitPackageManagerRoutingService(swigCPtr, this, profile);
  }

  /**
   * Constructs a PackageManagerRoutingService object with given package manager.
   * @param packageManager The package manager to use.
   */
  public PackageManagerRoutingService(PackageManager packageManager) {
    // Both the manager's handle and the manager object are passed; a null manager gives handle 0.
    this(PackageManagerRoutingServiceModuleJNI.new_PackageManagerRoutingService(PackageManager.getCPtr(packageManager), packageManager), true);
    // Must follow this(...), which stores the handle. The last argument requests a weak reference,
    // so native code does not keep this object alive.
    PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigDirectorDisconnect() {
    // Ownership is cleared first so delete() clears the handle and leaves the native object alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_change_ownership(this, swigCPtr, true);
  }

  /**
   * Returns the existing Java object when the native object is director-backed. Otherwise it
   * instantiates the class the native side names in com.rallevia.routing through its (long, boolean)
   * constructor. Any failure, a class of the wrong type included, is logged and yields null.
   */
  public static PackageManagerRoutingService swigCreatePolymorphicInstance(long cPtr, boolean memoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    Object director = PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_swigGetDirectorObject(cPtr, null);
    if (director != null) {
      return (PackageManagerRoutingService)director;
    }

    String sClassName = PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_swigGetClassName(cPtr, null);
    try {
        Class<?> clazz = Class.forName("com.rallevia.routing." + sClassName);
        java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor(long.class, boolean.class);
        Object newInstance = constructor.newInstance(cPtr, memoryOwn);
        return (PackageManagerRoutingService)newInstance;
    } catch (Exception ex) {
      PathStringHelpers.logException(ex, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", sClassName, " error: "));
      return null;
    }
  }

  public long swigGetRawPtr() {
    return PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_swigGetRawPtr(swigCPtr, this);
  }

  public String swigGetClassName() {
    return PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_swigGetClassName(swigCPtr, this);
  }

  public Object swigGetDirectorObject() {
    return PackageManagerRoutingServiceModuleJNI.PackageManagerRoutingService_swigGetDirectorObject(swigCPtr, this);
  }
}
