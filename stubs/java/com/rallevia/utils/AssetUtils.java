// Stand-in for the map SDK (renderer), which can't run here: reads an app asset into memory and draws nothing.
package com.rallevia.utils;

import android.content.Context;

import com.rallevia.core.BinaryData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
  /**
   * Reads the asset through the context a MapView registered. Gives null when no MapView was made
   * yet or the asset cannot be read; the error is logged.
   */
  public static BinaryData loadAsset(String path) {
    Context context = AndroidUtils.getContext();
    if (context == null) {
      Log.error("AssetUtils: no context, create a MapView first");
      return null;
    }
    try (InputStream in = context.getAssets().open(path)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
      return new BinaryData(out.toByteArray());
    } catch (IOException e) {
      Log.error("AssetUtils: failed to load asset: " + path);
      return null;
    }
  }
}
