// Stand-in for the map SDK (renderer), which can't run here: the native side of the layer list; changes the Java list in memory and draws nothing.
package com.rallevia.components;

import com.rallevia.layers.Layer;

public class LayersModuleJNI {
  public static void Layers_set(long cPtr, Layers self, int index, long layerPtr, Layer layer) {
    self.set(index, layer);
  }
}
