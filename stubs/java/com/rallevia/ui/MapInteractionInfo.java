// Stand-in for the map SDK (renderer), which can't run here: keeps the kind of a user gesture in memory and draws nothing.
package com.rallevia.ui;

public class MapInteractionInfo {
  private final boolean zoomAction;

  /**
   * There are no gestures here; whoever stands in for one says whether it zoomed.
   */
  public MapInteractionInfo(boolean zoomAction) {
    this.zoomAction = zoomAction;
  }

  public boolean isZoomAction() {
    return zoomAction;
  }
}
