// Stand-in for the map SDK (renderer), which can't run here: base of geometries kept in memory; draws nothing.
package com.rallevia.geometry;

public abstract class Geometry {
  public static long getCPtr(Geometry obj) {
    return 0;
  }

  /**
   * Only a 0 handle (null) can be answered; there are no native geometries here.
   */
  public static Geometry swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    throw new UnsupportedOperationException("native map engine not available");
  }
}
