// Stand-in for the map SDK (renderer), which can't run here: keeps the tile URL template and zoom range in memory, fetches nothing and draws nothing.
package com.rallevia.datasources;

public class HTTPTileDataSource extends TileDataSource {
  private final String baseURL;

  public HTTPTileDataSource(int minZoom, int maxZoom, String baseURL) {
    super(minZoom, maxZoom);
    this.baseURL = baseURL;
  }
}
