/*
 * Groups a map tile source with its allowed minimum and maximum zoom.
 */
package com.brirero.brirero.utilities.map

import com.brirero.brirero.models.tour_data.MapTiles

data class MapConfig (
    val mapTiles: MapTiles,
    val minZoom: Int,
    val maxZoom: Int
)
