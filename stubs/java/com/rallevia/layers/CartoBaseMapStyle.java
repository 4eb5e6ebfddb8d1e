// Stand-in for the map SDK (renderer), which can't run here: base-map style choices; keeps nothing in memory and draws nothing.
package com.rallevia.layers;

public enum CartoBaseMapStyle {
  CARTO_BASEMAP_STYLE_VOYAGER,
  CARTO_BASEMAP_STYLE_POSITRON,
  CARTO_BASEMAP_STYLE_DARKMATTER;

  /** The value exchanged with native code: the declaration order. */
  public final int swigValue = ordinal();
}
