// Stand-in for the map SDK (renderer), which can't run here: base of packages of style assets kept in memory; draws nothing.
package com.rallevia.utils;

public abstract class AssetPackage {
  public static long getCPtr(AssetPackage obj) {
    return 0;
  }
}
