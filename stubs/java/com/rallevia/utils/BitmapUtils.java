// Stand-in for the map SDK (renderer), which can't run here: wraps an Android bitmap in memory and draws nothing.
package com.rallevia.utils;

import com.rallevia.graphics.Bitmap;

public class BitmapUtils {
  /**
   * A null bitmap gives null.
   */
  public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap androidBitmap) {
    return (androidBitmap == null) ? null : new Bitmap(androidBitmap);
  }
}
