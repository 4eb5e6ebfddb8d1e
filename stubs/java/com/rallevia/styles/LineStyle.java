// Stand-in for the map SDK (renderer), which can't run here: keeps a line's width in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public class LineStyle extends Style {
  private final float width;

  LineStyle(Color color, float width) {
    super(color);
    this.width = width;
  }

  public float getWidth() {
    return width;
  }
}
