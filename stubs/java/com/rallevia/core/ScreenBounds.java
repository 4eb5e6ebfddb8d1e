// Stand-in for the map SDK (renderer), which can't run here: keeps a screen rectangle in memory and draws nothing.
package com.rallevia.core;

public class ScreenBounds {
  private final ScreenPos min;
  private final ScreenPos max;

  public ScreenBounds(ScreenPos min, ScreenPos max) {
    this.min = min;
    this.max = max;
  }

  public ScreenPos getMin() {
    return min;
  }

  public ScreenPos getMax() {
    return max;
  }
}
