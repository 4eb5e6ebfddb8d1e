// Stand-in for the map SDK (renderer), which can't run here: base of vector tile decoders kept in memory by tile layers; decodes and draws nothing.
package com.rallevia.vectortiles;

public abstract class VectorTileDecoder {
}
