/*
 * Selects the map tile source: local raster, remote vector, or vector read from a given file, with
 * two remote tile URL templates.
 */
package com.brirero.brirero.models.tour_data

import java.io.File

sealed class MapTiles {
    companion object {
        /**
         * Templates keep zoom, x and y placeholders for each tile request.
         */
        const val vancouverTilesUrl = "https://tools.tours.example/p/mbtiles/tiles/{zoom}/{x}/{y}.mvt"
        const val globalWorldTilesUrl = "https://cdn.tours.example/world/{zoom}/{x}/{y}.mvt"
    }

    class RasterLocal : MapTiles()
    class VectorRemote : MapTiles()
    class VectorLocal(val file: File) : MapTiles()
}
