package com.brirero.brirero.utilities

import android.location.Location
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.repositories.DownloadableTour

class SortingManager {
    /**
     * Both sorts start null, and nothing here requires a primary to be set before a secondary.
     */
    var primarySort: SortType? = null
    var secondarySort: SortType? = null

    // Orders the tours nearest first from the given location and hands the result on.
    fun sortToursBasedOnNearby(
        tours: List<DownloadableTour>,
        origin: Location,
        onSorted: (List<DownloadableTour>) -> Unit
    ) {
        onSorted(tours.sortedWith(SortToursBasedOnNearbyComparator(origin)))
    }
}
