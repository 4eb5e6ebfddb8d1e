// Stand-in for the map SDK (renderer), which can't run here: base of layers kept in memory by MapView's layer list; draws nothing.
package com.rallevia.layers;

public abstract class Layer {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Layer(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
    swigCMemOwn = cMemoryOwn;
  }

  public static long getCPtr(Layer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * There is no native object to free; this only drops the handle.
   */
  public synchronized void delete() {
    swigCPtr = 0;
    swigCMemOwn = false;
  }

  /**
   * Nothing is ever loaded, so no update is in progress.
   */
  public boolean isUpdateInProgress() {
    return false;
  }

  public String swigGetClassName() {
    return getClass().getSimpleName();
  }

  /**
   * No Java object is bound to a native one here.
   */
  public Object swigGetDirectorObject() {
    return null;
  }

  public long swigGetRawPtr() {
    return swigCPtr;
  }
}
