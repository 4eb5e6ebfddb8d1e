/*
 * Describes one tour in the catalog. The model is parcelable and serializable, and it holds
 * relative asset paths that are resolved against a content root set after construction. injectRoot
 * stores the root and passes it to the sample audio, plan trip and tiles, so the full-path getters
 * and coverImageUri give usable paths only after that call. The companion object builds a
 * placeholder tour and detects one. The hand-written equals, hashCode and toString handle the
 * sampleAudio array by its contents instead of by reference.
 */
package com.brirero.brirero.models.catalog.v2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.brirero.brirero.network.HttpHeadersHelper
import com.brirero.brirero.scenes.views.AudioSample
import com.brirero.brirero.utilities.extensions.downloadBitmap
import com.squareup.picasso.Picasso
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TourModel(
        override val id: String,
        val version: Double,
        val tourType: TourType?,
        val defaultMinimumSpeed: Int?,
        val defaultTolerance: Double?,
        val defaultZoom: Int?,
        override val product: String,
        override val descriptionText: ProductDescription,
        override val coverImage: String,
        val estimatedDownloadSize: Long? = null,
        val rangeThreshold: Double,
        val representativeCoordinates: Coordinate?,
        val tiles: TileDataModel,
        val audioPoints: String,
        val routes: String,
        val sampleAudio: Array<SampleAudioModel>,
        val planTrip: PlanTripModel,
        private val price: Int,
        val upgradeUnlockAndroid: String?,
        override var contentRoot: String?
    ): ContentRootInjectable, CatalogEntryV2, Parcelable {

    companion object {
        /**
         * Builds a placeholder that keeps only the given id. Unlike the nullable fields left null,
         * defaultZoom and estimatedDownloadSize are set to 0.
         */
        fun empty(tourId: String) = TourModel(
            id = tourId,
            version = 0.0,
            tourType = null,
            defaultMinimumSpeed = null,
            defaultTolerance = null,
            defaultZoom = 0,
            product = "",
            descriptionText = ProductDescription.Empty,
            coverImage = "",
            representativeCoordinates = null,
            estimatedDownloadSize = 0,
            rangeThreshold = 0.0,
            tiles = TileDataModel.Empty,
            audioPoints = "",
            routes = "",
            sampleAudio = arrayOf(),
            planTrip = PlanTripModel.Empty,
            price = 0,
            upgradeUnlockAndroid = null,
            contentRoot = null
        )
        /**
         * Returns false for null. It checks only some fields: id, product, price, routes and
         * audioPoints are ignored, so empty("a") and empty("b") both match.
         * contentEquals(arrayOf()) is true only when sampleAudio has no elements.
         */
        fun isEmptyTourModel(tourModel: TourModel?): Boolean =
            tourModel != null
                    && tourModel.descriptionText == ProductDescription.Empty
                    && tourModel.coverImage == ""
                    && tourModel.representativeCoordinates == null
                    && tourModel.tiles == TileDataModel.Empty
                    && tourModel.sampleAudio.contentEquals(arrayOf())
                    && tourModel.planTrip == PlanTripModel.Empty
                    && tourModel.version == 0.0
    }
    /**
     * A plain string join. While contentRoot is null, the template writes the text "null" as the
     * prefix, for example "null/cover.jpg".
     */
    private val coverImageFullPath get() = "$contentRoot/$coverImage"
    val audioPointsFullPath get() = "$contentRoot/$audioPoints"
    val routesFullPath get() = "$contentRoot/$routes"

    override val coverImageUri: Uri get() = Uri.parse(coverImageFullPath)
    /**
     * Passes the resolved path and the flag to the downloadBitmap extension on the Picasso
     * singleton. It suspends until that call returns.
     */
    suspend fun getCoverImageBitmap(withFileString: Boolean): Bitmap? = Picasso.get().downloadBitmap(coverImageFullPath, withFileString)

    /**
     * The interface default runs first. The children then get the contentRoot property as it is
     * after that call, not the raw argument, so swapping the order would send them the previous
     * root.
     */
    override fun injectRoot(root: String?) {
        super<ContentRootInjectable>.injectRoot(root)
        sampleAudio.forEach { it.injectRoot(contentRoot) }
        planTrip.injectRoot(contentRoot)
        tiles.injectRoot(contentRoot)
    }

    /**
     * Maps the array again on each read, so every access returns a new list.
     */
    val audioSamples: List<AudioSample> get() = sampleAudio.map { it.audioSample }

    override val item: CatalogItemV2 get() = CatalogItemV2.tour(this)

    /**
     * Runs the shared catalog regex against the resolved path. It matches anywhere in the string,
     * so a root alone can satisfy it.
     */
    val isAudioPointFromCatalog: Boolean get() = HttpHeadersHelper.catalogUrlPattern.containsMatchIn(audioPointsFullPath)

    /**
     * A price of 0, which includes the empty placeholder, counts as free. A price of 1 or more
     * does not.
     */
    override val isFree: Boolean get() = price == 0

    /**
     * contentToString lists the sample audio elements. Printing the array directly would show only
     * an identity string.
     */
    override fun toString(): String =
        "TourModel(id=$id, version=$version, tourType=$tourType, defaultMinimumSpeed=$defaultMinimumSpeed, defaultTolerance=$defaultTolerance, defaultZoom=$defaultZoom, product=$product, " +
                "descriptionText=$descriptionText, coverImage=$coverImage, estimatedDownloadSize=$estimatedDownloadSize, rangeThreshold=$rangeThreshold, representativeCoordinates=$representativeCoordinates, " +
                "tiles=$tiles, audioPoints=$audioPoints, routes=$routes, sampleAudio=${sampleAudio.contentToString()}, planTrip=$planTrip, price=$price, upgradeUnlockAndroid=$upgradeUnlockAndroid, " +
                "contentRoot=$contentRoot)"

    /**
     * Written by hand so that sampleAudio is compared element by element. The doubles are compared
     * with compareTo, which treats NaN as equal to NaN and 0.0 as different from -0.0. This
     * matches how Double.hashCode behaves.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TourModel) return false

        if (id != other.id) return false
        if (version.compareTo(other.version) != 0) return false
        if (tourType != other.tourType) return false
        if (defaultMinimumSpeed != other.defaultMinimumSpeed) return false
        if (defaultTolerance != other.defaultTolerance) return false
        if (defaultZoom != other.defaultZoom) return false
        if (product != other.product) return false
        if (descriptionText != other.descriptionText) return false
        if (coverImage != other.coverImage) return false
        if (estimatedDownloadSize != other.estimatedDownloadSize) return false
        if (rangeThreshold.compareTo(other.rangeThreshold) != 0) return false
        if (representativeCoordinates != other.representativeCoordinates) return false
        if (tiles != other.tiles) return false
        if (audioPoints != other.audioPoints) return false
        if (routes != other.routes) return false
        if (!sampleAudio.contentEquals(other.sampleAudio)) return false
        if (planTrip != other.planTrip) return false
        if (price != other.price) return false
        if (upgradeUnlockAndroid != other.upgradeUnlockAndroid) return false
        if (contentRoot != other.contentRoot) return false

        return true
    }

    /**
     * Combines the fields in the same order equals checks them, using the usual multiply-by-31
     * step. Null fields add 0 and price adds its raw Int value. contentHashCode keeps equal arrays
     * on equal hashes. For example, with result r, a price of 5 gives 31*r+5.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + (tourType?.hashCode() ?: 0)
        result = 31 * result + (defaultMinimumSpeed?.hashCode() ?: 0)
        result = 31 * result + (defaultTolerance?.hashCode() ?: 0)
        result = 31 * result + (defaultZoom?.hashCode() ?: 0)
        result = 31 * result + product.hashCode()
        result = 31 * result + descriptionText.hashCode()
        result = 31 * result + coverImage.hashCode()
        result = 31 * result + (estimatedDownloadSize?.hashCode() ?: 0)
        result = 31 * result + rangeThreshold.hashCode()
        result = 31 * result + (representativeCoordinates?.hashCode() ?: 0)
        result = 31 * result + tiles.hashCode()
        result = 31 * result + audioPoints.hashCode()
        result = 31 * result + routes.hashCode()
        result = 31 * result + sampleAudio.contentHashCode()
        result = 31 * result + planTrip.hashCode()
        result = 31 * result + price
        result = 31 * result + (upgradeUnlockAndroid?.hashCode() ?: 0)
        result = 31 * result + (contentRoot?.hashCode() ?: 0)
        return result
    }
}
