// Stand-in for the map SDK (renderer), which can't run here: keeps the zipped style assets in memory and draws nothing.
package com.rallevia.utils;

import com.rallevia.core.BinaryData;

public class ZippedAssetPackage extends AssetPackage {
  private final BinaryData zipData;

  /**
   * A null zipData (an asset that could not be loaded) throws, as the real SDK does.
   */
  public ZippedAssetPackage(BinaryData zipData) {
    if (zipData == null) {
      throw new NullPointerException("Null zipData");
    }
    this.zipData = zipData;
  }
}
