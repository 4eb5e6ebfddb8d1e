// Stand-in for the map SDK (renderer), which can't run here: computes spherical Mercator positions in memory and draws nothing.
package com.rallevia.projections;

import com.rallevia.core.MapPos;

public class EPSG3857 extends Projection {
  private static final double EARTH_RADIUS = 6378137.0;

  public EPSG3857() {
  }

  @Override
  public MapPos fromWgs84(MapPos wgs84Pos) {
    double x = Math.toRadians(wgs84Pos.getX()) * EARTH_RADIUS;
    double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(wgs84Pos.getY()) / 2)) * EARTH_RADIUS;
    return new MapPos(x, y);
  }
}
