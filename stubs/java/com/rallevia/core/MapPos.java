// Stand-in for the map SDK (renderer), which can't run here: keeps a map position in memory and draws nothing.
package com.rallevia.core;

public class MapPos {
  private final double x;
  private final double y;

  public MapPos(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }
}
