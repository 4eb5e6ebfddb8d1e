// Stand-in for the map SDK (renderer), which can't run here: keeps the clicked element in memory and draws nothing.
package com.rallevia.ui;

import com.rallevia.vectorelements.VectorElement;

public class VectorElementClickInfo {
  private final VectorElement vectorElement;

  /**
   * There are no taps on drawn elements here; whoever stands in for one names the element.
   */
  public VectorElementClickInfo(VectorElement vectorElement) {
    this.vectorElement = vectorElement;
  }

  public VectorElement getVectorElement() {
    return vectorElement;
  }
}
