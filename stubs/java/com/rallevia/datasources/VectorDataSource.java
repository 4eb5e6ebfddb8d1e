// Stand-in for the map SDK (renderer), which can't run here: base of sources that keep vector elements in memory; draws nothing.
package com.rallevia.datasources;

public abstract class VectorDataSource {
  protected VectorDataSource() {
  }

  public static long getCPtr(VectorDataSource obj) {
    return 0;
  }
}
