// Stand-in for the map SDK (renderer), which can't run here: the native side of PackageManagerRoutingService; keeps nothing in memory and draws nothing; handle bookkeeping answers, engine calls throw (routing needs the native engine).
package com.rallevia.routing;

import com.rallevia.packagemanager.PackageManager;

import java.io.IOException;

public class PackageManagerRoutingServiceModuleJNI {
  public static long new_PackageManagerRoutingService(long packageManagerPtr, PackageManager packageManager) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void delete_PackageManagerRoutingService(long cPtr) {
    // There is no native object; nothing to free, own or connect.
  }

  public static void PackageManagerRoutingService_director_connect(PackageManagerRoutingService self, long cPtr, boolean memOwn, boolean weakGlobal) {
    // There is no native object; nothing to free, own or connect.
  }

  public static void PackageManagerRoutingService_change_ownership(PackageManagerRoutingService self, long cPtr, boolean takeOrRelease) {
    // There is no native object; nothing to free, own or connect.
  }

  public static long PackageManagerRoutingService_calculateRoute(long cPtr, PackageManagerRoutingService self, long requestPtr, RoutingRequest request) throws IOException {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static long PackageManagerRoutingService_calculateRouteSwigExplicitPackageManagerRoutingService(long cPtr, PackageManagerRoutingService self, long requestPtr, RoutingRequest request) throws IOException {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static long PackageManagerRoutingService_matchRoute(long cPtr, PackageManagerRoutingService self, long requestPtr, RouteMatchingRequest request) throws IOException {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static long PackageManagerRoutingService_matchRouteSwigExplicitPackageManagerRoutingService(long cPtr, PackageManagerRoutingService self, long requestPtr, RouteMatchingRequest request) throws IOException {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static String PackageManagerRoutingService_getProfile(long cPtr, PackageManagerRoutingService self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static String PackageManagerRoutingService_getProfileSwigExplicitPackageManagerRoutingService(long cPtr, PackageManagerRoutingService self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void PackageManagerRoutingService_setProfile(long cPtr, PackageManagerRoutingService self, String profile) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void PackageManagerRoutingService_setProfileSwigExplicitPackageManagerRoutingService(long cPtr, PackageManagerRoutingService self, String profile) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static String PackageManagerRoutingService_swigGetClassName(long cPtr, PackageManagerRoutingService self) {
    if (self == null) {
      throw new UnsupportedOperationException("native map engine not available");
    }
    return self.getClass().getSimpleName();
  }

  public static Object PackageManagerRoutingService_swigGetDirectorObject(long cPtr, PackageManagerRoutingService self) {
    // No Java object is bound to a native one here.
    return null;
  }

  public static long PackageManagerRoutingService_swigGetRawPtr(long cPtr, PackageManagerRoutingService self) {
    return cPtr;
  }
}
