// Stand-in for the map SDK (renderer), which can't run here: keeps nothing in memory, draws nothing, and passes SDK messages to android.util.Log.
package com.rallevia.utils;

public class Log {
  private static final String TAG = "MapSDK";

  public static void error(String text) {
    android.util.Log.e(TAG, text);
  }
}
