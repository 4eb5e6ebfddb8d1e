// Stand-in for the map SDK (renderer), which can't run here: keeps the map's layers in a list in memory, bottom first, and draws nothing.
package com.rallevia.components;

import com.rallevia.layers.Layer;

import java.util.ArrayList;
import java.util.List;

public class Layers {
  /** There is no native object behind the list; always 0. */
  public transient long swigCPtr;

  private final List<Layer> layers = new ArrayList<>();

  public Layers() {
  }

  public synchronized long count() {
    return layers.size();
  }

  public synchronized Layer get(int index) {
    return layers.get(index);
  }

  /**
   * Replaces the layer at index; an index outside the list throws IndexOutOfBoundsException.
   */
  public synchronized void set(int index, Layer layer) {
    layers.set(index, layer);
  }

  /**
   * Adds on top of the layers already there.
   */
  public synchronized void add(Layer layer) {
    layers.add(layer);
  }

  /**
   * Returns false when the layer was not in the list.
   */
  public synchronized boolean remove(Layer layer) {
    return layers.remove(layer);
  }
}
