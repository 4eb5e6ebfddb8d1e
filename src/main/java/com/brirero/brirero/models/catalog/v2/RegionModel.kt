/*
 * Describes a catalog region that refers to its bundles and tours by string ID and builds its
 * cover image URI from an injected content root.
 */
package com.brirero.brirero.models.catalog.v2

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class RegionModel(
    val id: String,
    val title: String,
    val coverImage: String?,
    val bundles: List<String>,
    val tours: List<String>,
    override var contentRoot: String?
) : ContentRootInjectable, Parcelable {

    /**
     * Left out of the parcel, so after unparcelling it is rebuilt from contentRoot and coverImage
     * on first access.
     */
    @IgnoredOnParcel
    val coverImageUri: Uri by lazy {
        // The lazy block runs once and keeps its result, so contentRoot must be set before the
        // first read.
        Uri.parse("$contentRoot/$coverImage")
    }
}
