// Stand-in for the map SDK (renderer), which can't run here: keeps nothing in memory and draws nothing; offline packages need the native engine.
package com.rallevia.packagemanager;

public abstract class PackageManager {
  public static long getCPtr(PackageManager obj) {
    return 0;
  }

  /**
   * Only a 0 handle (null) can be answered; there are no native package managers here.
   */
  public static PackageManager swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    throw new UnsupportedOperationException("native map engine not available");
  }
}
