/*
 * Tour travel modes; kotlinx serialization reads and writes each under its @SerialName string, not
 * its constant name.
 */
package com.brirero.brirero.models.catalog.v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TourType {
    @SerialName("driving")
    Drive,
    @SerialName("walking")
    Walk,
    @SerialName("driving-hybrid")
    DrivingHybrid,
    @SerialName("walking-hybrid")
    WalkingHybrid
}
