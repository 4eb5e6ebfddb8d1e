// Stand-in for the map SDK (renderer), which can't run here: keeps a text label's colour and font size in memory and draws nothing.
package com.rallevia.styles;

import com.rallevia.graphics.Color;

public class TextStyle extends Style {
  private final float fontSize;

  TextStyle(Color color, float fontSize) {
    super(color);
    this.fontSize = fontSize;
  }

  public float getFontSize() {
    return fontSize;
  }
}
