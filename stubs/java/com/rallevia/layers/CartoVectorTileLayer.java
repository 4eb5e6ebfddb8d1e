// Stand-in for the map SDK (renderer), which can't run here: base of the offline base-map layer, which needs the native engine; keeps nothing more in memory and draws nothing.
package com.rallevia.layers;

public class CartoVectorTileLayer extends VectorTileLayer {
  public CartoVectorTileLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
