/*
 * Describes one tour highlight as a serializable, parcelable tree node whose children are nested
 * highlights. Thumbnail and content names are joined to contentRoot lazily, so injectRoot must run
 * down the tree before either path is first read.
 */
package com.brirero.brirero.models.catalog.v2

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class TourHighlightModel constructor(
    /**
     * Title of the item. e.g "Tumalo Falls".
     */
    val title: String,
    val location: Coordinate?,
    /**
     * Filename of the thumbnail, relative to [contentRoot].
     */
    val thumbnail: String?,
    /**
     * Filename of the content file, relative to [contentRoot].
     */
    val content: String?,
    val children: List<TourHighlightModel>?,
    override var contentRoot: String?,

    ) : ContentRootInjectable, Parcelable {
    @IgnoredOnParcel
    var isRootParent: Boolean = false

    @IgnoredOnParcel
    val hasChildHighlights: Boolean = !children.isNullOrEmpty()

    /**
     * An empty children list makes this true while hasChildHighlights stays false.
     */
    val isDirectory: Boolean get() = children != null


    /**
     * This node is handled first, so each child receives this node's resolved root as its parent
     * root.
     */
    override fun injectRoot(parentRoot: String?) {
        super.injectRoot(parentRoot)
        children?.forEach { it.injectRoot(contentRoot) }
    }

    /**
     * The value is fixed on first read; a null root or content appears as the text "null" in the
     * path.
     */
    @IgnoredOnParcel
    val contentFullPath: String by lazy { "$contentRoot/$content" }

    @IgnoredOnParcel
    val thumbnailUri: Uri by lazy { Uri.parse("$contentRoot/$thumbnail") }
}
