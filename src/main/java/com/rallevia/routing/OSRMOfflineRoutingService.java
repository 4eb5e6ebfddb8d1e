package com.rallevia.routing;

import app.text.PathStringHelpers;

import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class OSRMOfflineRoutingService extends RoutingService {
  private transient long swigCPtr;

  public OSRMOfflineRoutingService(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for null and for an object that has already been deleted.
   */
  public static long getCPtr(OSRMOfflineRoutingService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer and an explicit call cannot both free the native object. Ownership
   * is cleared before freeing, so a second call only zeroes the handle. The base class is told
   * last so it drops its copy.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OSRMOfflineRoutingServiceModuleJNI.delete_OSRMOfflineRoutingService(swigCPtr);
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
    // An exact instance uses normal native dispatch. A subclass uses the explicit call, so
    // super.calculateRoute from an override does not recurse into itself. A 0 result becomes null.
    long cPtr = (getClass() == OSRMOfflineRoutingService.class) ? OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_calculateRoute(swigCPtr, this, RoutingRequest.getCPtr(mapPosList), mapPosList) : OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_calculateRouteSwigExplicitOSRMOfflineRoutingService(swigCPtr, this, RoutingRequest.getCPtr(mapPosList), mapPosList);
    return (cPtr == 0) ? null : new RoutingResult(cPtr);
  }

  /**
   * @return Current routing profile.
   */
  public String getProfile() {
    return (getClass() == OSRMOfflineRoutingService.class) ? OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_getProfile(swigCPtr, this) : OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_getProfileSwigExplicitOSRMOfflineRoutingService(swigCPtr, this);
  }

  /**
   * Does map matching for a given route.
   * @param mapPosList The given route.
   * @return Map matched route.
   */
  public RouteMatchingResult matchRoute(RouteMatchingRequest mapPosList) throws java.io.IOException {
    long cPtr = (getClass() == OSRMOfflineRoutingService.class) ? OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_matchRoute(swigCPtr, this, RouteMatchingRequest.getCPtr(mapPosList), mapPosList) : OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_matchRouteSwigExplicitOSRMOfflineRoutingService(swigCPtr, this, RouteMatchingRequest.getCPtr(mapPosList), mapPosList);
    return (cPtr == 0) ? null : new RouteMatchingResult(cPtr);
  }

  /**
   * Changes the routing profile.
   * @param profile The profile to set.
   */
  public void setProfile(String profile) {
    if (getClass() == OSRMOfflineRoutingService.class) OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_setProfile(swigCPtr, this, profile); else OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_setProfileSwigExplicitOSRMOfflineRoutingService(swigCPtr, this, profile);
  }

  /**
   * Constructs an OSRMOfflineRoutingService.
   * @throws java.io.IOException If the native service cannot be created.
   */
  public OSRMOfflineRoutingService(String profiles) throws java.io.IOException {
    // If native construction throws, the exception leaves before any proxy state exists, and
    // nothing is connected.
    this(OSRMOfflineRoutingServiceModuleJNI.new_OSRMOfflineRoutingService(profiles), true);
    // Needs the handle stored by this(...). The last argument asks for a weak reference, so native
    // code does not keep this object alive.
    OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void swigDirectorDisconnect() {
    // Cleared first so delete() forgets the handle without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_change_ownership(this, swigCPtr, true);
  }

  /**
   * Reuses the Java object of a director-backed native object. Otherwise it builds the class the
   * native side names, in com.rallevia.routing, through its (long, boolean) constructor. Any failure,
   * including a wrong type, is logged and gives null.
   */
  public static OSRMOfflineRoutingService swigCreatePolymorphicInstance(long cPtr, boolean memoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    Object director = OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_swigGetDirectorObject(cPtr, null);
    if (director != null) {
      return (OSRMOfflineRoutingService)director;
    }

    String sClassName = OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_swigGetClassName(cPtr, null);
    try {
        Class<?> clazz = Class.forName("com.rallevia.routing." + sClassName);
        java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor(long.class, boolean.class);
        Object newInstance = constructor.newInstance(cPtr, memoryOwn);
        return (OSRMOfflineRoutingService)newInstance;
    } catch (Exception ex) {
      PathStringHelpers.logException(ex, PathStringHelpers.builderConcat("Carto Mobile SDK: Could not instantiate class: ", sClassName, " error: "));
      return null;
    }
  }

  public long swigGetRawPtr() {
    return OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_swigGetRawPtr(swigCPtr, this);
  }

  public String swigGetClassName() {
    return OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_swigGetClassName(swigCPtr, this);
  }

  public Object swigGetDirectorObject() {
    return OSRMOfflineRoutingServiceModuleJNI.OSRMOfflineRoutingService_swigGetDirectorObject(swigCPtr, this);
  }
}
