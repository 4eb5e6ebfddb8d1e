// Stand-in for the map SDK (renderer), which can't run here: keeps a marker's position and style in memory and draws nothing.
package com.rallevia.vectorelements;

import com.rallevia.core.MapPos;
import com.rallevia.styles.MarkerStyle;

public class Marker extends VectorElement {
  private final MapPos pos;
  private MarkerStyle style;

  public Marker(MapPos pos, MarkerStyle style) {
    this.pos = pos;
    this.style = style;
  }

  public MarkerStyle getStyle() {
    return style;
  }

  public void setStyle(MarkerStyle style) {
    this.style = style;
  }
}
