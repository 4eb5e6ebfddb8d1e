// Stand-in for the map SDK (renderer), which can't run here: keeps polygon style settings in memory and draws nothing.
package com.rallevia.styles;

public class PolygonStyleBuilder extends StyleBuilder {
  private LineStyle lineStyle;

  public PolygonStyleBuilder() {
  }

  public void setLineStyle(LineStyle lineStyle) {
    this.lineStyle = lineStyle;
  }

  public PolygonStyle buildStyle() {
    return new PolygonStyle(getColor(), lineStyle);
  }
}
