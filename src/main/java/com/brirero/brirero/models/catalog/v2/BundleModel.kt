/*
 * A tour bundle from the v2 catalog that can travel both through kotlinx serialization and as an
 * Android Parcelable. Its cover image URI is built from the injectable contentRoot. Its tours are
 * kept only as ids and are resolved against the catalog repository when asked for.
 */
package com.brirero.brirero.models.catalog.v2

import android.net.Uri
import android.os.Parcelable
import com.brirero.brirero.repositories.CatalogRepository
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.koin.java.KoinJavaComponent

@Serializable
@Parcelize
class BundleModel(
    override val id: String,
    val version: Double,
    override val product: String,
    override val descriptionText: ProductDescription,
    override val coverImage: String,
    val availableFrom: String,
    val tours: Array<String>,
    val price: Int,
    override var contentRoot: String?,
) : ContentRootInjectable, CatalogEntryV2, Parcelable {
    /**
     * Built lazily on first read and left out of both parcel and serialized form. It is rebuilt
     * after either round trip, but a contentRoot change after the first read is not picked up.
     */
    @IgnoredOnParcel
    @Transient
    override val coverImageUri: Uri by lazy { Uri.parse("${contentRoot}/${coverImage}") }

    override val item: CatalogItemV2
        get() = CatalogItemV2.bundle(this)

    override val isFree: Boolean
        get() = price == 0

    // The catalog's tours of this bundle, in bundle order; ids missing from the catalog are skipped
    fun getIncludedTours(): List<TourModel> =
        KoinJavaComponent.get<CatalogRepository>(CatalogRepository::class.java).let { catalog -> tours.mapNotNull { catalog.findTourById(it) } }
}
