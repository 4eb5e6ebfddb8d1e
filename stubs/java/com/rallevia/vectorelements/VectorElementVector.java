// Stand-in for the map SDK (renderer), which can't run here: keeps a list of vector elements in memory and draws nothing.
package com.rallevia.vectorelements;

import java.util.ArrayList;
import java.util.List;

public class VectorElementVector {
  private final List<VectorElement> elements = new ArrayList<>();

  public VectorElementVector() {
  }

  public long size() {
    return elements.size();
  }

  public VectorElement get(int i) {
    return elements.get(i);
  }

  public void add(VectorElement element) {
    elements.add(element);
  }
}
