// Stand-in for the map SDK (renderer), which can't run here: keeps a native tile data handle in memory and draws nothing; no tile data is ever made.
package com.rallevia.datasources.components;

public class TileData {
  private final transient long swigCPtr;

  public TileData(long cPtr) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(TileData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
