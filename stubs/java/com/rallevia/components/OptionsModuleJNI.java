// Stand-in for the map SDK (renderer), which can't run here: the native side of the map options; sets them on the Java object in memory and draws nothing.
package com.rallevia.components;

public class OptionsModuleJNI {
  public static void Options_setRotatable(long cPtr, Options self, boolean rotatable) {
    self.setRotatable(rotatable);
  }
}
