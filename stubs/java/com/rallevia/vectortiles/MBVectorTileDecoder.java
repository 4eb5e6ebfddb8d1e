// Stand-in for the map SDK (renderer), which can't run here: keeps the compiled style set in memory, decodes no tiles and draws nothing.
package com.rallevia.vectortiles;

import com.rallevia.styles.CompiledStyleSet;

public class MBVectorTileDecoder extends VectorTileDecoder {
  private final CompiledStyleSet compiledStyleSet;

  public MBVectorTileDecoder(CompiledStyleSet compiledStyleSet) {
    this.compiledStyleSet = compiledStyleSet;
  }
}
