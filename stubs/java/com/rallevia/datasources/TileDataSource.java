// Stand-in for the map SDK (renderer), which can't run here: keeps a tile source's zoom range in memory, loads no tiles and draws nothing.
package com.rallevia.datasources;

import com.rallevia.core.MapBounds;
import com.rallevia.core.MapPos;
import com.rallevia.core.MapTile;
import com.rallevia.datasources.components.TileData;

public abstract class TileDataSource {
  /** Half the width of the spherical Mercator world in metres. */
  private static final double WORLD_HALF_SIZE = 20037508.34;

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  private final int minZoom;
  private final int maxZoom;

  public TileDataSource(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
    minZoom = 0;
    maxZoom = 24;
  }

  protected TileDataSource(int minZoom, int maxZoom) {
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;
  }

  public synchronized void delete() {
    swigCPtr = 0;
    swigCMemOwn = false;
  }

  public int getMinZoom() {
    return minZoom;
  }

  public int getMaxZoom() {
    return maxZoom;
  }

  /**
   * The whole spherical Mercator world.
   */
  public MapBounds getDataExtent() {
    return new MapBounds(new MapPos(-WORLD_HALF_SIZE, -WORLD_HALF_SIZE), new MapPos(WORLD_HALF_SIZE, WORLD_HALF_SIZE));
  }

  /**
   * No tile is ever loaded, so this is always null.
   */
  public TileData loadTile(MapTile tile) {
    return null;
  }

  /**
   * Nothing is cached or drawn, so there is nothing to refresh.
   */
  public void notifyTilesChanged(boolean removeTiles) {
  }
}
