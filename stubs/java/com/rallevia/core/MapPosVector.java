// Stand-in for the map SDK (renderer), which can't run here: keeps a list of map positions in memory and draws nothing.
package com.rallevia.core;

import java.util.ArrayList;
import java.util.List;

public class MapPosVector {
  private final List<MapPos> positions = new ArrayList<>();

  public MapPosVector() {
  }

  public long size() {
    return positions.size();
  }

  public MapPos get(int i) {
    return positions.get(i);
  }

  public void add(MapPos pos) {
    positions.add(pos);
  }
}
