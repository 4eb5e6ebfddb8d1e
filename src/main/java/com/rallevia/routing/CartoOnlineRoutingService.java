package com.rallevia.routing;

import app.text.PathStringHelpers;

import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class CartoOnlineRoutingService extends RoutingService {
  private transient long swigCPtr;

  public CartoOnlineRoutingService(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for null and for an object whose delete() has already run.
   */
  public static long getCPtr(CartoOnlineRoutingService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer and an explicit call cannot both free the native object. Ownership
   * is cleared before freeing, so a repeat call only zeroes the handle. The base class releases
   * its own copy last.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CartoOnlineRoutingServiceModuleJNI.delete_CartoOnlineRoutingService(swigCPtr);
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
    // A subclass takes the explicit call, so super.calculateRoute inside an override runs the
    // native code instead of looping back into the override. A 0 handle becomes null.
    long cPtr = (getClass() == CartoOnlineRoutingService.class) ? CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_calculateRoute(swigCPtr, this, RoutingRequest.getCPtr(mapPosList), mapPosList) : CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_calculateRouteSwigExplicitCartoOnlineRoutingService(swigCPtr, this, RoutingRequest.getCPtr(mapPosList), mapPosList);
    return (cPtr == 0) ? null : new RoutingResult(cPtr);
  }

  /**
   * @return Current routing profile.
   */
  public String getProfile() {
    return (getClass() == CartoOnlineRoutingService.class) ? CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_getProfile(swigCPtr, this) : CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_getProfileSwigExplicitCartoOnlineRoutingService(swigCPtr, this);
  }

  /**
   * Does map matching for a given route.
   * @param mapPosList The given route.
   * @return Map matched route.
   */
  public RouteMatchingResult matchRoute(RouteMatchingRequest mapPosList) throws java.io.IOException {
    long cPtr = (getClass() == CartoOnlineRoutingService.class) ? CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_matchRoute(swigCPtr, this, RouteMatchingRequest.getCPtr(mapPosList), mapPosList) : CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_matchRouteSwigExplicitCartoOnlineRoutingService(swigCPtr, this, RouteMatchingRequest.getCPtr(mapPosList), mapPosList);
    return (cPtr == 0) ? null : new RouteMatchingResult(cPtr);
  }

  /**
   * Changes the routing profile.
   * @param profile The profile to set.
   */
  public void setProfile(String profile) {
    if (getClass() == CartoOnlineRoutingService.class) CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_setProfile(swigCPtr, this, profile); else CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_setProfileSwigExplicitCartoOnlineRoutingService(swigCPtr, this, profile);
  }

  /**
   * Constructs a CartoOnlineRoutingService object from the given service name.
   * @param serviceName The name of the routing service.
   */
  public CartoOnlineRoutingService(String serviceName) {
    this(CartoOnlineRoutingServiceModuleJNI.new_CartoOnlineRoutingService(serviceName), true);
    // Must follow this(...), which stores the handle. The last argument asks for a weak reference,
    // so the native side does not keep this object alive.
    CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigDirectorDisconnect() {
    // Cleared first so delete() drops the handle without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_change_ownership(this, swigCPtr, true);
  }

  /**
   * A native object backed by a director returns its existing Java object. Otherwise the class the
   * native side names in com.rallevia.routing is built through its (long, boolean) constructor. Any
   * failure, a class of the wrong type included, is logged and gives null.
   */
  public static CartoOnlineRoutingService swigCreatePolymorphicInstance(long cPtr, boolean memoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    Object director = CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_swigGetDirectorObject(cPtr, null);
    if (director != null) {
      return (CartoOnlineRoutingService)director;
    }

    String sClassName = CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_swigGetClassName(cPtr, null);
    try {
        Class<?> clazz = Class.forName("com.rallevia.routing." + sClassName);
        java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor(long.class, boolean.class);
        Object newInstance = constructor.newInstance(cPtr, memoryOwn);
        return (CartoOnlineRoutingService)newInstance;
    } catch (Exception ex) {
      PathStringHelpers.logException(ex, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", sClassName, " error: "));
      return null;
    }
  }

  public long swigGetRawPtr() {
    return CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_swigGetRawPtr(swigCPtr, this);
  }

  public String swigGetClassName() {
    return CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_swigGetClassName(swigCPtr, this);
  }

  public Object swigGetDirectorObject() {
    return CartoOnlineRoutingServiceModuleJNI.CartoOnlineRoutingService_swigGetDirectorObject(swigCPtr, this);
  }
}
