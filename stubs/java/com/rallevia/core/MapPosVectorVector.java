// Stand-in for the map SDK (renderer), which can't run here: stands for a list of polygon holes (the app passes an empty one) and draws nothing.
package com.rallevia.core;

public class MapPosVectorVector {
  public MapPosVectorVector() {
  }
}
