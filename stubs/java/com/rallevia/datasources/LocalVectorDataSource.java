// Stand-in for the map SDK (renderer), which can't run here: keeps its vector elements in a list in memory and draws nothing.
package com.rallevia.datasources;

import com.rallevia.projections.Projection;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;

import java.util.ArrayList;
import java.util.List;

public class LocalVectorDataSource extends VectorDataSource {
  private final List<VectorElement> elements = new ArrayList<>();

  public LocalVectorDataSource(Projection projection) {
  }

  public synchronized void add(VectorElement element) {
    elements.add(element);
  }

  /**
   * Returns false when the element was not in this source.
   */
  public synchronized boolean remove(VectorElement element) {
    return elements.remove(element);
  }

  public synchronized void clear() {
    elements.clear();
  }

  /**
   * A copy in insertion order; later changes to the source do not show in it.
   */
  public synchronized VectorElementVector getAll() {
    VectorElementVector all = new VectorElementVector();
    for (VectorElement element : elements) {
      all.add(element);
    }
    return all;
  }
}
