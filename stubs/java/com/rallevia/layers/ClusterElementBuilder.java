// Stand-in for the map SDK (renderer), which can't run here: kept in memory by clustered layers; nothing is drawn, so nothing asks it for cluster elements.
package com.rallevia.layers;

import com.rallevia.core.MapPos;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;

public class ClusterElementBuilder {
  public ClusterElementBuilder() {
  }

  /**
   * Builds the element shown for a cluster of elements at mapPos; the default builds none.
   */
  public VectorElement buildClusterElement(MapPos mapPos, VectorElementVector elements) {
    return null;
  }
}
