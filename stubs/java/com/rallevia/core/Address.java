// Stand-in for the map SDK (renderer), which can't run here: keeps nothing in memory (no geocoder runs) and draws nothing.
package com.rallevia.core;

public class Address {
  public Address() {
  }

  public void delete() {
  }
}
