// Stand-in for the map SDK (renderer), which can't run here: keeps a screen position in memory and draws nothing.
package com.rallevia.core;

public class ScreenPos {
  private final float x;
  private final float y;

  public ScreenPos(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }
}
