// Stand-in for the map SDK (renderer), which can't run here: keeps a native tile handle in memory and draws nothing; no tiles are ever loaded.
package com.rallevia.core;

public class MapTile {
  private final transient long swigCPtr;

  public MapTile(long cPtr) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapTile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
