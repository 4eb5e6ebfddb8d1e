// Stand-in for the map SDK (renderer), which can't run here: keeps a clustered layer's builder and settings in memory and draws nothing.
package com.rallevia.layers;

import com.rallevia.datasources.LocalVectorDataSource;

public class ClusteredVectorLayer extends VectorLayer {
  private final ClusterElementBuilder clusterElementBuilder;
  private float minimumClusterDistance = 100;
  private boolean animatedClusters = true;

  public ClusteredVectorLayer(LocalVectorDataSource dataSource, ClusterElementBuilder clusterElementBuilder) {
    super(dataSource);
    this.clusterElementBuilder = clusterElementBuilder;
  }

  public void setMinimumClusterDistance(float distance) {
    minimumClusterDistance = distance;
  }

  public void setAnimatedClusters(boolean animated) {
    animatedClusters = animated;
  }
}
