// Stand-in for the map SDK (renderer), which can't run here: keeps a tile layer's data source in memory and draws nothing.
package com.rallevia.layers;

import com.rallevia.datasources.TileDataSource;

public abstract class TileLayer extends Layer {
  private final TileDataSource dataSource;

  public TileLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    dataSource = null;
  }

  protected TileLayer(TileDataSource dataSource) {
    super(0, true);
    this.dataSource = dataSource;
  }
}
