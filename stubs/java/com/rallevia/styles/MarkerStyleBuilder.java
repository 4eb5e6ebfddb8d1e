// Stand-in for the map SDK (renderer), which can't run here: keeps marker style settings in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Bitmap;

/**
 * Holds marker settings; buildStyle copies only colour, bitmap and size, so vertical offset and
 * orientation stay in the builder.
 */
public class MarkerStyleBuilder extends StyleBuilder {
  private Bitmap bitmap;
  private float size = 20;
  private float verticalOffset;
  private BillboardOrientation orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA;

  public MarkerStyleBuilder() {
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

  public float getVerticalOffset() {
    return verticalOffset;
  }

  public void setVerticalOffset(float verticalOffset) {
    this.verticalOffset = verticalOffset;
  }

  public BillboardOrientation getOrientationMode() {
    return orientationMode;
  }

  public void setOrientationMode(BillboardOrientation orientationMode) {
    this.orientationMode = orientationMode;
  }

  public MarkerStyle buildStyle() {
    return new MarkerStyle(getColor(), bitmap, size);
  }
}
