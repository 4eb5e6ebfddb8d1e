// Stand-in for the map SDK (renderer), which can't run here: keeps a point's position and style in memory and draws nothing.
package com.rallevia.vectorelements;

import com.rallevia.core.MapPos;
import com.rallevia.styles.PointStyle;

public class Point extends VectorElement {
  private MapPos pos;
  private PointStyle style;

  public Point(MapPos pos, PointStyle style) {
    this.pos = pos;
    this.style = style;
  }

  public MapPos getPos() {
    return pos;
  }

  public void setPos(MapPos pos) {
    this.pos = pos;
  }

  public PointStyle getStyle() {
    return style;
  }

  public void setStyle(PointStyle style) {
    this.style = style;
  }
}
