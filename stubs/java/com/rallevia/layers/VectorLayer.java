// Stand-in for the map SDK (renderer), which can't run here: keeps a vector layer's data source and click listener in memory and draws nothing.
package com.rallevia.layers;

import com.rallevia.datasources.VectorDataSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VectorLayer extends Layer {
  /**
   * Data sources handed to the stand-in native constructors of subclasses (EditableVectorLayer),
   * by the handle those return; each is taken out when the wrapper for its handle is made.
   */
  static final Map<Long, VectorDataSource> dataSourcesByHandle = new ConcurrentHashMap<>();

  private final VectorDataSource dataSource;
  private VectorElementEventListener vectorElementEventListener;

  public VectorLayer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    dataSource = dataSourcesByHandle.remove(cPtr);
  }

  public VectorLayer(VectorDataSource dataSource) {
    super(0, true);
    this.dataSource = dataSource;
  }

  public VectorDataSource getDataSource() {
    return dataSource;
  }

  public VectorElementEventListener getVectorElementEventListener() {
    return vectorElementEventListener;
  }

  /**
   * null removes the listener.
   */
  public void setVectorElementEventListener(VectorElementEventListener listener) {
    vectorElementEventListener = listener;
  }
}
