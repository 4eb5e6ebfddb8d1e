/*
 * Holds a serializable record of an owned tour whose raw strings become display values only when
 * first read. The cover image URI joins the injected content root and the image name, and both
 * date strings are passed through a formatter injected by Koin.
 */
package com.brirero.brirero.models.ownership.v2

import com.brirero.brirero.models.catalog.v2.ContentRootInjectable
import com.brirero.brirero.models.catalog.v2.Coordinate
import com.brirero.brirero.models.catalog.v2.TourType
import com.brirero.brirero.utilities.GuideAlongDateFormatter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Serializable
data class OwnedTourModel(
    val id: String,
    val version: Double,
    val title: String,
    val location: String?,
    val tourType: TourType?,
    val tourContent: String?,
    val coverImage: String?,
    val estimatedDownloadSize: Long? = null,
    @SerialName("lastUpdateTime") val lastUpdateTimeString: String?,
    @SerialName("purchasedDate") val purchasedDateString: String?,
    val representativeCoordinates: Coordinate?,
    override var contentRoot: String?
): ContentRootInjectable,KoinComponent {

    val dateFormatter: GuideAlongDateFormatter by inject()

    /**
     * Computed once on first read, so a later change to contentRoot does not update it; it is null
     * when there is no cover image.
     */
    @Transient
    val coverImageUri by lazy { coverImage?.let { "$contentRoot/$it" } }

    /**
     * Null when no update time was serialized; otherwise it is formatted on first read.
     */
    val lastUpdateTime by lazy { lastUpdateTimeString?.let(dateFormatter::formatDateString) }

    val purchasedDate by lazy { purchasedDateString?.let(dateFormatter::formatDateString) }
}
