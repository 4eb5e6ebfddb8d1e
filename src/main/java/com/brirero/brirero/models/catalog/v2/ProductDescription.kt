/*
 * Holds the text content shown for a catalog product, serializable with kotlinx.serialization and
 * passable between Android components as a Parcelable.
 */
package com.brirero.brirero.models.catalog.v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class ProductDescription(
    val title: String,
    val description: String,
    val audioPoints: String?,
    val tagline: String,

    val location: String,
    val whereToStart: String,
    val whereToStartExpanded: String,
    val howTourWorks: String
) : Parcelable {
    companion object {
        /**
         * Placeholder with every string blank and audioPoints null, since audioPoints is the only
         * nullable field.
         */
        val Empty: ProductDescription = ProductDescription("", "", null, "", "", "", "", "")
    }
}
