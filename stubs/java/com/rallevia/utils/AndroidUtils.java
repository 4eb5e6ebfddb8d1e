// Stand-in for the map SDK (renderer), which can't run here: keeps the application context (set by MapView) in memory for asset loading and draws nothing.
package com.rallevia.utils;

import android.content.Context;

public class AndroidUtils {
  private static Context context;

  public static synchronized void setContext(Context ctx) {
    context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
  }

  public static synchronized Context getContext() {
    return context;
  }
}
