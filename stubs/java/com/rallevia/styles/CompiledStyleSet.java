// Stand-in for the map SDK (renderer), which can't run here: keeps the style asset package in memory, compiles nothing and draws nothing.
package com.rallevia.styles;

import com.rallevia.utils.AssetPackage;

public class CompiledStyleSet {
  private final AssetPackage assetPackage;

  public CompiledStyleSet(AssetPackage assetPackage) {
    this.assetPackage = assetPackage;
  }
}
