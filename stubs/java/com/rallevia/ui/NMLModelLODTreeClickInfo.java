// Stand-in for the map SDK (renderer), which can't run here: keeps a native click-info handle in memory and draws nothing; nothing here clicks 3D models.
package com.rallevia.ui;

public class NMLModelLODTreeClickInfo {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public NMLModelLODTreeClickInfo() {
  }

  public static long getCPtr(NMLModelLODTreeClickInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
