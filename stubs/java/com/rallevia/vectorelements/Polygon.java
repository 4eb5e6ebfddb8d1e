// Stand-in for the map SDK (renderer), which can't run here: keeps a polygon's geometry and style in memory and draws nothing.
package com.rallevia.vectorelements;

import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;
import com.rallevia.geometry.PolygonGeometry;
import com.rallevia.styles.PolygonStyle;

public class Polygon extends VectorElement {
  private PolygonGeometry geometry;
  private final PolygonStyle style;

  public Polygon(PolygonGeometry geometry, PolygonStyle style) {
    this.geometry = geometry;
    this.style = style;
  }

  public Polygon(MapPosVector poses, MapPosVectorVector holes, PolygonStyle style) {
    this(new PolygonGeometry(poses, holes), style);
  }

  public PolygonGeometry getGeometry() {
    return geometry;
  }

  public void setGeometry(PolygonGeometry geometry) {
    this.geometry = geometry;
  }
}
