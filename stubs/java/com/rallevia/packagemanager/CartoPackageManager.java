// Stand-in for the map SDK (renderer), which can't run here: keeps nothing in memory and draws nothing; offline packages need the native engine.
package com.rallevia.packagemanager;

public abstract class CartoPackageManager extends PackageManager {
  public static long getCPtr(CartoPackageManager obj) {
    return 0;
  }
}
