// Stand-in for the map SDK (renderer), which can't run here: keeps a marker's bitmap and size in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Bitmap;
import com.rallevia.graphics.Color;

public class MarkerStyle extends Style {
  private final Bitmap bitmap;
  private final float size;

  MarkerStyle(Color color, Bitmap bitmap, float size) {
    super(color);
    this.bitmap = bitmap;
    this.size = size;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public float getSize() {
    return size;
  }
}
