// Stand-in for the map SDK (renderer), which can't run here: keeps the map options in memory and draws nothing.
package com.rallevia.components;

import com.rallevia.projections.EPSG3857;
import com.rallevia.projections.Projection;

public class Options {
  /** There is no native object behind the options; always 0. */
  public transient long swigCPtr;

  private Projection baseProjection = new EPSG3857();
  private RenderProjectionMode renderProjectionMode = RenderProjectionMode.RENDER_PROJECTION_MODE_PLANAR;
  private boolean zoomGestures;
  private boolean rotatable = true;
  private float watermarkScale = 1;

  public Options() {
  }

  public Projection getBaseProjection() {
    return baseProjection;
  }

  public void setBaseProjection(Projection baseProjection) {
    this.baseProjection = baseProjection;
  }

  public void setRenderProjectionMode(RenderProjectionMode renderProjectionMode) {
    this.renderProjectionMode = renderProjectionMode;
  }

  public void setZoomGestures(boolean enabled) {
    zoomGestures = enabled;
  }

  public void setWatermarkScale(float scale) {
    watermarkScale = scale;
  }

  public boolean isRotatable() {
    return rotatable;
  }

  public void setRotatable(boolean rotatable) {
    this.rotatable = rotatable;
  }
}
