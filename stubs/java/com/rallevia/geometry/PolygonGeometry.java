// Stand-in for the map SDK (renderer), which can't run here: keeps a polygon outline and its holes in memory and draws nothing.
package com.rallevia.geometry;

import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;

public class PolygonGeometry extends Geometry {
  private final MapPosVector poses;
  private final MapPosVectorVector holes;

  public PolygonGeometry(MapPosVector poses) {
    this(poses, new MapPosVectorVector());
  }

  public PolygonGeometry(MapPosVector poses, MapPosVectorVector holes) {
    this.poses = poses;
    this.holes = holes;
  }

  public MapPosVector getPoses() {
    return poses;
  }
}
