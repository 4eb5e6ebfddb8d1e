// Stand-in for the map SDK (renderer), which can't run here: render projection choices kept in the map options; draws nothing.
package com.rallevia.components;

public enum RenderProjectionMode {
  RENDER_PROJECTION_MODE_PLANAR,
  RENDER_PROJECTION_MODE_SPHERICAL
}
