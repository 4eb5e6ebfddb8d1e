// Stand-in for the map SDK (renderer), which can't run here: the native side of EditableVectorLayer; keeps the layer's data source in memory, draws nothing, and has no editing engine.
package com.rallevia.layers;

import com.rallevia.datasources.VectorDataSource;
import com.rallevia.vectorelements.VectorElement;

import java.util.concurrent.atomic.AtomicLong;

public class EditableVectorLayerModuleJNI {
  private static final AtomicLong lastHandle = new AtomicLong();

  /**
   * Gives a new non-zero handle; the data source waits under it for the VectorLayer constructor.
   */
  public static long new_EditableVectorLayer(long dataSourcePtr, VectorDataSource dataSource) {
    long handle = lastHandle.incrementAndGet();
    if (dataSource != null) {
      VectorLayer.dataSourcesByHandle.put(handle, dataSource);
    }
    return handle;
  }

  public static void delete_EditableVectorLayer(long cPtr) {
    VectorLayer.dataSourcesByHandle.remove(cPtr);
  }

  public static long EditableVectorLayer_getSelectedVectorElement(long cPtr, EditableVectorLayer self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void EditableVectorLayer_setSelectedVectorElement(long cPtr, EditableVectorLayer self, long elementPtr, VectorElement element) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static long EditableVectorLayer_getVectorEditEventListener(long cPtr, EditableVectorLayer self) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  public static void EditableVectorLayer_setVectorEditEventListener(long cPtr, EditableVectorLayer self, long listenerPtr, VectorEditEventListener listener) {
    throw new UnsupportedOperationException("native map engine not available");
  }

  /**
   * Without the object (a lookup by handle alone) nothing is known.
   */
  public static String EditableVectorLayer_swigGetClassName(long cPtr, EditableVectorLayer self) {
    if (self == null) {
      throw new UnsupportedOperationException("native map engine not available");
    }
    return self.getClass().getSimpleName();
  }

  /**
   * No Java object is ever bound to a handle here.
   */
  public static Object EditableVectorLayer_swigGetDirectorObject(long cPtr, EditableVectorLayer self) {
    return null;
  }

  public static long EditableVectorLayer_swigGetRawPtr(long cPtr, EditableVectorLayer self) {
    return cPtr;
  }
}
