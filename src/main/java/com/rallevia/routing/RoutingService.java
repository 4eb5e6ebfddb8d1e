/*
 * Wraps a native routing service behind a raw pointer and an ownership flag, and lets Java
 * subclasses stand in for it. The no-argument constructor creates a native object and links it to
 * this Java object. Route calls hand request pointers to native code and wrap any non-zero result
 * pointer. delete frees the native object once, and only when it is owned.
 */
package com.rallevia.routing;

import app.text.PathStringHelpers;

import com.rallevia.utils.DontObfuscate;

@DontObfuscate
public class RoutingService {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RoutingService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RoutingService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the Java object already linked to cPtr if there is one. Otherwise it asks native code
   * for the class name and builds that class in this package by reflection; for example, the name
   * SGREOfflineRoutingService loads com.rallevia.routing.SGREOfflineRoutingService through its
   * (long, boolean) constructor. Returns null for pointer 0, or when loading or construction
   * fails.
   */
  public static RoutingService swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    } else {
      Object ret = RoutingServiceModuleJNI.RoutingService_swigGetDirectorObject(cPtr, null);
      if (ret != null) {
        return (RoutingService)ret;
      }
      String name = RoutingServiceModuleJNI.RoutingService_swigGetClassName(cPtr, null);
      try {
        Class<?> cls = Class.forName("com.rallevia.routing." + name);
        Class<?>[] paramTypes = new Class[2];
        paramTypes[0] = Long.TYPE;
        paramTypes[1] = Boolean.TYPE;
        Object[] params = new Object[2];
        params[0] = cPtr;
        params[1] = cMemoryOwn;
        return (RoutingService)cls.getDeclaredConstructor(paramTypes).newInstance(params);
      } catch (Exception ex) {
        PathStringHelpers.logException (ex, PathStringHelpers.builderConcat ("Carto Mobile SDK: Could not instantiate class: ", name, " error: "));
        return null;
      }
    }
  }

  public RoutingService() {
    this(RoutingServiceModuleJNI.new_RoutingService(), true);
    // Links this Java object to the new native object so that native calls can reach its methods;
    // it has to run after this(...) has set swigCPtr.
    RoutingServiceModuleJNI.RoutingService_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public RoutingResult calculateRoute(RoutingRequest request) throws java.io.IOException {
    long cPtr = RoutingServiceModuleJNI.RoutingService_calculateRoute(swigCPtr, this, RoutingRequest.getCPtr(request), request);
    // Pointer 0 from native code becomes null; any other pointer is wrapped in a RoutingResult
    // that owns it.
    return (cPtr == 0) ? null : new RoutingResult(cPtr);
  }

  public void swigDirectorDisconnect() {
    // Ownership is dropped first, so delete only clears the pointer and leaves the native object
    // alive.
    swigCMemOwn = false;
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RoutingServiceModuleJNI.delete_RoutingService(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getProfile() {
    return RoutingServiceModuleJNI.RoutingService_getProfile(swigCPtr, this);
  }

  public RouteMatchingResult matchRoute(RouteMatchingRequest request) throws java.io.IOException {
    long cPtr = RoutingServiceModuleJNI.RoutingService_matchRoute(swigCPtr, this, RouteMatchingRequest.getCPtr(request), request);
    return (cPtr == 0) ? null : new RouteMatchingResult(cPtr);
  }

  public void setProfile(String profile) {
    RoutingServiceModuleJNI.RoutingService_setProfile(swigCPtr, this, profile);
  }

  public String swigGetClassName() {
    return RoutingServiceModuleJNI.RoutingService_swigGetClassName(swigCPtr, this);
  }

  public Object swigGetDirectorObject() {
    return RoutingServiceModuleJNI.RoutingService_swigGetDirectorObject(swigCPtr, this);
  }

  public long swigGetRawPtr() {
    return RoutingServiceModuleJNI.RoutingService_swigGetRawPtr(swigCPtr, this);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RoutingServiceModuleJNI.RoutingService_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RoutingServiceModuleJNI.RoutingService_change_ownership(this, swigCPtr, true);
  }

}
