// Stand-in for the map SDK (renderer), which can't run here: keeps a point's bitmap and size in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Bitmap;
import com.rallevia.graphics.Color;

public class PointStyle extends Style {
  private final Bitmap bitmap;
  private final float size;

  PointStyle(Color color, Bitmap bitmap, float size) {
    super(color);
    this.bitmap = bitmap;
    this.size = size;
  }

  public static long getCPtr(PointStyle obj) {
    return 0;
  }

  /**
   * Only a 0 handle (null) can be answered; there are no native styles here.
   */
  public static PointStyle swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    throw new UnsupportedOperationException("native map engine not available");
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public float getSize() {
    return size;
  }
}
