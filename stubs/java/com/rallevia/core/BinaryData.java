// Stand-in for the map SDK (renderer), which can't run here: keeps a block of bytes in memory and draws nothing.
package com.rallevia.core;

public class BinaryData {
  private final byte[] data;

  public BinaryData(byte[] data) {
    this.data = data;
  }
}
