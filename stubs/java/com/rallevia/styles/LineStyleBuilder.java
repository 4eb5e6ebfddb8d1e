// Stand-in for the map SDK (renderer), which can't run here: keeps line style settings in memory and draws nothing.
package com.rallevia.styles;

public class LineStyleBuilder extends StyleBuilder {
  private float width = 12;
  private LineJoinType lineJoinType = LineJoinType.LINE_JOIN_TYPE_MITER;

  public LineStyleBuilder() {
  }

  public float getWidth() {
    return width;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public LineJoinType getLineJoinType() {
    return lineJoinType;
  }

  public void setLineJoinType(LineJoinType lineJoinType) {
    this.lineJoinType = lineJoinType;
  }

  public LineStyle buildStyle() {
    return new LineStyle(getColor(), width);
  }
}
