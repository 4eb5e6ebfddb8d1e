// Stand-in for the map SDK (renderer), which can't run here: keeps an RGBA colour in memory and draws nothing.
package com.rallevia.graphics;

public class Color {
  private final int r;
  private final int g;
  private final int b;
  private final int a;

  /**
   * Each component is 0 to 255; alpha 255 is opaque.
   */
  public Color(int r, int g, int b, int a) {
    this.r = r;
    this.g = g;
    this.b = b;
    this.a = a;
  }
}
