// Stand-in for the map SDK (renderer), which can't run here: keeps a vector tile layer's source and decoder in memory and draws nothing.
package com.rallevia.layers;

import com.rallevia.datasources.TileDataSource;
import com.rallevia.vectortiles.VectorTileDecoder;

public class VectorTileLayer extends TileLayer {
  private final VectorTileDecoder decoder;

  public VectorTileLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    decoder = null;
  }

  public VectorTileLayer(TileDataSource dataSource, VectorTileDecoder decoder) {
    super(dataSource);
    this.decoder = decoder;
  }
}
