// Stand-in for the map SDK (renderer), which can't run here: a click listener kept in memory by vector layers; nothing is drawn, so only a caller's own call reaches it.
package com.rallevia.layers;

import com.rallevia.ui.VectorElementClickInfo;

public class VectorElementEventListener {
  public VectorElementEventListener() {
  }

  /**
   * Returning true stops the click from reaching layers below; the default lets it through.
   */
  public boolean onVectorElementClicked(VectorElementClickInfo clickInfo) {
    return false;
  }
}
