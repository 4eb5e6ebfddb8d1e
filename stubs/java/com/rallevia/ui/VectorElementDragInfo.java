// Stand-in for the map SDK (renderer), which can't run here: keeps a native drag-info handle in memory and draws nothing; nothing here drags elements.
package com.rallevia.ui;

public class VectorElementDragInfo {
  private final transient long swigCPtr;

  public VectorElementDragInfo(long cPtr) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(VectorElementDragInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
