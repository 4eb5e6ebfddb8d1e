// Stand-in for the map SDK (renderer), which can't run here: line join choices kept in styles; draws nothing.
package com.rallevia.styles;

public enum LineJoinType {
  LINE_JOIN_TYPE_NONE,
  LINE_JOIN_TYPE_BEVEL,
  LINE_JOIN_TYPE_MITER,
  LINE_JOIN_TYPE_ROUND
}
