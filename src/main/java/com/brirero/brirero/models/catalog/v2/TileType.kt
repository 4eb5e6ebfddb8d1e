/*
 * Enumerates tile kinds; Gson reads "png" as Raster and "vector" as Vector.
 */
package com.brirero.brirero.models.catalog.v2

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable()
enum class TileType {
    @SerializedName("png")
    Raster,

    @SerializedName("vector")
    Vector
}
