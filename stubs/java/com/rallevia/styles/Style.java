// Stand-in for the map SDK (renderer), which can't run here: keeps a built style's colour in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public abstract class Style {
  private final Color color;

  protected Style(Color color) {
    this.color = color;
  }

  public Color getColor() {
    return color;
  }
}
