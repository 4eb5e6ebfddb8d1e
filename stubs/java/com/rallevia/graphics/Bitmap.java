// Stand-in for the map SDK (renderer), which can't run here: keeps the Android bitmap it was made from in memory and draws nothing.
package com.rallevia.graphics;

public class Bitmap {
  private final android.graphics.Bitmap androidBitmap;

  public Bitmap(android.graphics.Bitmap androidBitmap) {
    this.androidBitmap = androidBitmap;
  }
}
