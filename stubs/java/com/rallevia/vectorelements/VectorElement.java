// Stand-in for the map SDK (renderer), which can't run here: keeps an element's visibility and metadata in memory and draws nothing.
package com.rallevia.vectorelements;

import com.rallevia.core.Variant;

import java.util.HashMap;
import java.util.Map;

public abstract class VectorElement {
  private final Map<String, Variant> metaData = new HashMap<>();
  private boolean visible = true;

  protected VectorElement() {
  }

  public static long getCPtr(VectorElement obj) {
    return 0;
  }

  /**
   * Only a 0 handle (null) can be answered; there are no native elements here.
   */
  public static VectorElement swigCreatePolymorphicInstance(long cPtr, boolean cMemoryOwn) {
    if (cPtr == 0) {
      return null;
    }
    throw new UnsupportedOperationException("native map engine not available");
  }

  /**
   * Gives null for a key that was never set.
   */
  public Variant getMetaDataElement(String key) {
    return metaData.get(key);
  }

  public void setMetaDataElement(String key, Variant element) {
    metaData.put(key, element);
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
