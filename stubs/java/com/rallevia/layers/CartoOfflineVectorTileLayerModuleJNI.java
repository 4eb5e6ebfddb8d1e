// Stand-in for the map SDK (renderer), which can't run here: the native side of CartoOfflineVectorTileLayer; keeps nothing in memory and draws nothing; handle bookkeeping answers, engine calls throw (offline base maps need the native engine).
package com.rallevia.layers;

import com.rallevia.packagemanager.CartoPackageManager;
import com.rallevia.utils.AssetPackage;

public class CartoOfflineVectorTileLayerModuleJNI {
  public static long new_CartoOfflineVectorTileLayer__SWIG_0(long packageManagerPtr, CartoPackageManager packageManager, int baseMapStyle) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static long new_CartoOfflineVectorTileLayer__SWIG_1(long packageManagerPtr, CartoPackageManager packageManager, long baseMapPackagePtr, AssetPackage baseMapPackage) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void delete_CartoOfflineVectorTileLayer(long cPtr) {
    // There is no native object; nothing to free, own or connect.
  }

  public static String CartoOfflineVectorTileLayer_swigGetClassName(long cPtr, CartoOfflineVectorTileLayer self) {
    if (self == null) {
      throw new UnsupportedOperationException("native map engine not available");
    }
    return self.getClass().getSimpleName();
  }

  public static Object CartoOfflineVectorTileLayer_swigGetDirectorObject(long cPtr, CartoOfflineVectorTileLayer self) {
    // No Java object is bound to a native one here.
    return null;
  }

  public static long CartoOfflineVectorTileLayer_swigGetRawPtr(long cPtr, CartoOfflineVectorTileLayer self) {
    return cPtr;
  }
}
