// Stand-in for the map SDK (renderer), which can't run here: keeps a label's position, style and text in memory and draws nothing.
package com.rallevia.vectorelements;

import com.rallevia.core.MapPos;
import com.rallevia.styles.TextStyle;

public class Text extends VectorElement {
  private final MapPos pos;
  private TextStyle style;
  private final String text;

  public Text(MapPos pos, TextStyle style, String text) {
    this.pos = pos;
    this.style = style;
    this.text = text;
  }

  public TextStyle getStyle() {
    return style;
  }

  public void setStyle(TextStyle style) {
    this.style = style;
  }

  public String getText() {
    return text;
  }
}
