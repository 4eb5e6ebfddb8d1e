// Stand-in for the map SDK (renderer), which can't run here: keeps a line's positions and style in memory and draws nothing.
package com.rallevia.vectorelements;

import com.rallevia.core.MapPosVector;
import com.rallevia.styles.LineStyle;

public class Line extends VectorElement {
  private final MapPosVector poses;
  private final LineStyle style;

  public Line(MapPosVector poses, LineStyle style) {
    this.poses = poses;
    this.style = style;
  }
}
