// Stand-in for the map SDK (renderer), which can't run here: a listener kept in memory by MapView; nothing is drawn or touched, so only a caller's own call reaches it.
package com.rallevia.ui;

public class MapEventListener {
  public MapEventListener() {
  }

  public void onMapMoved() {
  }

  public void onMapClicked(MapClickInfo mapClickInfo) {
  }

  public void onMapInteraction(MapInteractionInfo mapInteractionInfo) {
  }
}
