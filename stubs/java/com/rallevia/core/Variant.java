// Stand-in for the map SDK (renderer), which can't run here: keeps a metadata value in memory and draws nothing.
package com.rallevia.core;

public class Variant {
  private final String string;

  public Variant(String string) {
    this.string = string;
  }

  public static long getCPtr(Variant obj) {
    return 0;
  }

  public String getString() {
    return string;
  }
}
