/*
 * Latitude and longitude pair that can be serialized and passed between Android components as a
 * Parcelable.
 */
package com.brirero.brirero.models.catalog.v2

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class Coordinate(
    val latitude: Double,
    val longitude: Double
) : Parcelable
