// Stand-in for the map SDK (renderer), which can't run here: keeps nothing in memory (nothing builds features here) and draws nothing.
package com.rallevia.geometry;

public class FeatureCollection {
  public static long getCPtr(FeatureCollection obj) {
    return 0;
  }
}
