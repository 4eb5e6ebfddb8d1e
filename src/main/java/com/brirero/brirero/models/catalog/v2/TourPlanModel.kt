package com.brirero.brirero.models.catalog.v2

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class TourPlanModel(val title: String, val thumbnail: String?, val content: String?, override var contentRoot: String?): Parcelable, ContentRootInjectable {
    /**
     * Lazy, so computed on first read; later changes to contentRoot are not seen. A null part
     * appears as "null".
     */
    @IgnoredOnParcel
    val contentFullPath: String by lazy {
        "$contentRoot/$content"
    }
    @IgnoredOnParcel
    val thumbnailFullPath: String by lazy {
        "$contentRoot/$thumbnail"
    }
    // Part of the title before the first "-", or the whole title
    @IgnoredOnParcel
    val tourPlanTitle: String by lazy {
        if (title.contains("-"))
            title.split("-")[0].trim()
        else
            title
    }
    // Part of the title after the first "-", or empty
    @IgnoredOnParcel
    val description: String by lazy {
        if (title.contains("-"))
            // Only the second piece is kept: "Rome - Forum - Walk" gives "Forum".
            title.split("-")[1].trim()
        else
            ""
    }
}
