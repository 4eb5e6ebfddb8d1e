// Stand-in for the map SDK (renderer), which can't run here: keeps text style settings in memory and draws nothing.
package com.rallevia.styles;

/**
 * Holds text label settings; buildStyle copies only colour and font size, so font name, stroke,
 * anchor, offset, DPI scaling, overlap hiding and orientation stay in the builder.
 */
public class TextStyleBuilder extends StyleBuilder {
  private String fontName = "";
  private float fontSize = 12;
  private float strokeWidth;
  private float anchorPointX;
  private float anchorPointY;
  private float verticalOffset;
  private boolean scaleWithDPI = true;
  private boolean hideIfOverlapped = true;
  private BillboardOrientation orientationMode = BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA;

  public TextStyleBuilder() {
  }

  public String getFontName() {
    return fontName;
  }

  public void setFontName(String fontName) {
    this.fontName = fontName;
  }

  public float getFontSize() {
    return fontSize;
  }

  public void setFontSize(float fontSize) {
    this.fontSize = fontSize;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public void setStrokeWidth(float strokeWidth) {
    this.strokeWidth = strokeWidth;
  }

  public float getAnchorPointX() {
    return anchorPointX;
  }

  public void setAnchorPointX(float anchorPointX) {
    this.anchorPointX = anchorPointX;
  }

  public float getAnchorPointY() {
    return anchorPointY;
  }

  public void setAnchorPointY(float anchorPointY) {
    this.anchorPointY = anchorPointY;
  }

  public void setVerticalOffset(float verticalOffset) {
    this.verticalOffset = verticalOffset;
  }

  public void setScaleWithDPI(boolean scaleWithDPI) {
    this.scaleWithDPI = scaleWithDPI;
  }

  public void setHideIfOverlapped(boolean hideIfOverlapped) {
    this.hideIfOverlapped = hideIfOverlapped;
  }

  public void setOrientationMode(BillboardOrientation orientationMode) {
    this.orientationMode = orientationMode;
  }

  public TextStyle buildStyle() {
    return new TextStyle(getColor(), fontSize);
  }
}
