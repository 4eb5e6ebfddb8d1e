/*
 * Describes one catalog tile set by its format string and file, with a content root that can be
 * set afterwards through ContentRootInjectable. The tile type is fixed once, at construction, from
 * the format: "vector" gives Vector and any other value gives Raster.
 */
package com.brirero.brirero.models.catalog.v2

import android.os.Parcelable
import com.brirero.brirero.models.tour_data.MapTiles
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class TileDataModel(
    val format: String,
    val file: String,
    override var contentRoot: String?,
) : ContentRootInjectable, Parcelable {
    // Derived from the format; serialized only when it differs from that default, never parcelled
    @IgnoredOnParcel
    val tileType: TileType = when (format) {
        "vector" -> TileType.Vector
        else -> TileType.Raster
    }

    companion object {
        val Empty: TileDataModel = TileDataModel("", "", null)
    }

    @IgnoredOnParcel
    val remoteMapTiles: MapTiles by lazy {
        // Built on first read and reused for this instance; because it is not parcelled, an
        // unparcelled copy builds its own.
        MapTiles.VectorRemote()
    }
}
