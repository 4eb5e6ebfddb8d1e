/*
 * The states the nearby screen can be in. Only nearbyEntries carries data: a pair with bundles
 * first and tours second.
 */
package com.brirero.brirero.scenes.home.catalog.nearby

import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.TourModel

sealed class NearbyToursViewState {
    object searching : NearbyToursViewState()
    object noNearbyTours : NearbyToursViewState()
    data class nearbyEntries(val entries: Pair<List<BundleModel>, List<TourModel>>) : NearbyToursViewState()
    object locationNotEnabled : NearbyToursViewState()
}
