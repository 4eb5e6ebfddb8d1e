// Stand-in for the map SDK (renderer), which can't run here: keeps the MBTiles file path and zoom range in memory, reads no tiles and draws nothing.
package com.rallevia.datasources;

import java.io.File;
import java.io.IOException;

public class MBTilesTileDataSource extends TileDataSource {
  private final String path;

  /**
   * Throws when the file cannot be read, as the real SDK does when it cannot open the database.
   */
  public MBTilesTileDataSource(int minZoom, int maxZoom, String path) throws IOException {
    super(minZoom, maxZoom);
    if (path == null || !new File(path).canRead()) {
      throw new IOException("Failed to open database: " + path);
    }
    this.path = path;
  }
}
