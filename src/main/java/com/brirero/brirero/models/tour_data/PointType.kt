package com.brirero.brirero.models.tour_data

import kotlinx.serialization.Serializable

/**
 * Kind of an activation point; picks its marker on the map.
 */
@Serializable
enum class PointType {
    StartPoint, Red, Black, Green, Blue, Yellow
}
