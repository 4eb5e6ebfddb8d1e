/*
 * Latitude/longitude pair, parcelable for Android and serializable with kotlinx.serialization.
 */
package com.brirero.brirero.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Coordinate(
    val latitude: Double,
    val longitude: Double,
) : Parcelable
