package com.brirero.brirero.utilities.map.carto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the tour screen is opened: browsing the map, driving the tour, navigating to its start, or
 * previewing it before purchase. Passed as the "tourMode" navigation argument.
 */
@Parcelize
enum class TourMode : Parcelable {
    BROWSE,
    DRIVE,
    NAVIGATE,
    PREVIEW
}
