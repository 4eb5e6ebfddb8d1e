// Stand-in for the map SDK (renderer), which can't run here: orientation choices kept in styles; draws nothing.
package com.rallevia.styles;

public enum BillboardOrientation {
  BILLBOARD_ORIENTATION_FACE_CAMERA,
  BILLBOARD_ORIENTATION_FACE_CAMERA_GROUND,
  BILLBOARD_ORIENTATION_GROUND
}
