// Stand-in for the map SDK (renderer), which can't run here: keeps the colour being built in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public abstract class StyleBuilder {
  /** Opaque white, as in the real SDK. */
  private Color color = new Color(255, 255, 255, 255);

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }
}
