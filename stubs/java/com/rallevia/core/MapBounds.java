// Stand-in for the map SDK (renderer), which can't run here: keeps a bounding box in memory and draws nothing.
package com.rallevia.core;

public class MapBounds {
  private final MapPos min;
  private final MapPos max;

  /**
   * The corners may come in any order; they are sorted into min and max per axis.
   */
  public MapBounds(MapPos min, MapPos max) {
    this.min = new MapPos(Math.min(min.getX(), max.getX()), Math.min(min.getY(), max.getY()));
    this.max = new MapPos(Math.max(min.getX(), max.getX()), Math.max(min.getY(), max.getY()));
  }

  public static long getCPtr(MapBounds obj) {
    return 0;
  }

  public MapPos getMin() {
    return min;
  }

  public MapPos getMax() {
    return max;
  }

  /**
   * True when the boxes share at least one point; touching edges count.
   */
  public boolean intersects(MapBounds bounds) {
    return min.getX() <= bounds.max.getX() && bounds.min.getX() <= max.getX()
        && min.getY() <= bounds.max.getY() && bounds.min.getY() <= max.getY();
  }
}
