// Stand-in for the map SDK (renderer), which can't run here: keeps nothing in memory and draws nothing; 3D model sources need the native engine.
package com.rallevia.datasources;

public abstract class NMLModelLODTreeDataSource {
  public static long getCPtr(NMLModelLODTreeDataSource obj) {
    return 0;
  }

  /**
   * Only a 0 handle (null) can be answered; there are no native sources here.
   */
  public static NMLModelLODTreeDataSource swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    throw new UnsupportedOperationException("native map engine not available");
  }
}
