// Stand-in for the map SDK (renderer), which can't run here: keeps a polygon's fill colour and outline style in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public class PolygonStyle extends Style {
  private final LineStyle lineStyle;

  PolygonStyle(Color color, LineStyle lineStyle) {
    super(color);
    this.lineStyle = lineStyle;
  }

  public LineStyle getLineStyle() {
    return lineStyle;
  }
}
