// Stand-in for the map SDK (renderer), which can't run here: keeps point style settings in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Bitmap;

public class PointStyleBuilder extends StyleBuilder {
  private Bitmap bitmap;
  private float size = 20;

  public PointStyleBuilder() {
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public float getSize() {
    return size;
  }

  public void setSize(float size) {
    this.size = size;
  }

  public PointStyle buildStyle() {
    return new PointStyle(getColor(), bitmap, size);
  }
}
