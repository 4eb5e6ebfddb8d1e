// Stand-in for the map SDK (renderer), which can't run here: converts coordinates in memory and draws nothing.
package com.rallevia.projections;

import com.rallevia.core.MapPos;

public abstract class Projection {
  public static long getCPtr(Projection obj) {
    return 0;
  }

  /**
   * Takes a WGS84 position with longitude as x and latitude as y.
   */
  public abstract MapPos fromWgs84(MapPos wgs84Pos);

  /**
   * Latitude comes first here, the reverse of the x/y order of fromWgs84.
   */
  public MapPos fromLatLong(double lat, double lng) {
    return fromWgs84(new MapPos(lng, lat));
  }
}
