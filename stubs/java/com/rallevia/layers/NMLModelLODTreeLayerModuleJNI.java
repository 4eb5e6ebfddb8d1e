// Stand-in for the map SDK (renderer), which can't run here: the native side of NMLModelLODTreeLayer; keeps nothing in memory and draws nothing; handle bookkeeping answers, engine calls throw (3D models need the native engine).
package com.rallevia.layers;

import com.rallevia.datasources.NMLModelLODTreeDataSource;

public class NMLModelLODTreeLayerModuleJNI {
  public static long new_NMLModelLODTreeLayer(long dataSourcePtr, NMLModelLODTreeDataSource dataSource) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void delete_NMLModelLODTreeLayer(long cPtr) {
    // There is no native object; nothing to free, own or connect.
  }

  public static long NMLModelLODTreeLayer_getDataSource(long cPtr, NMLModelLODTreeLayer self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static float NMLModelLODTreeLayer_getLODResolutionFactor(long cPtr, NMLModelLODTreeLayer self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void NMLModelLODTreeLayer_setLODResolutionFactor(long cPtr, NMLModelLODTreeLayer self, float resolutionFactor) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static long NMLModelLODTreeLayer_getMaxMemorySize(long cPtr, NMLModelLODTreeLayer self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void NMLModelLODTreeLayer_setMaxMemorySize(long cPtr, NMLModelLODTreeLayer self, long size) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static long NMLModelLODTreeLayer_getNMLModelLODTreeEventListener(long cPtr, NMLModelLODTreeLayer self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void NMLModelLODTreeLayer_setNMLModelLODTreeEventListener(long cPtr, NMLModelLODTreeLayer self, long listenerPtr, NMLModelLODTreeEventListener listener) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static boolean NMLModelLODTreeLayer_isUpdateInProgress(long cPtr, NMLModelLODTreeLayer self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static String NMLModelLODTreeLayer_swigGetClassName(long cPtr, NMLModelLODTreeLayer self) {
    if (self == null) {
      throw new UnsupportedOperationException("native map engine not available");
    }
    return self.getClass().getSimpleName();
  }

  public static Object NMLModelLODTreeLayer_swigGetDirectorObject(long cPtr, NMLModelLODTreeLayer self) {
    // No Java object is bound to a native one here.
    return null;
  }

  public static long NMLModelLODTreeLayer_swigGetRawPtr(long cPtr, NMLModelLODTreeLayer self) {
    return cPtr;
  }
}
