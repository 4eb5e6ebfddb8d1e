/*
 * Builds the navigation action to the all-bundles screen from a bundle array and an optional
 * region. fromNearby defaults to true, marking that the screen was opened from the nearby list.
 */
package com.brirero.brirero.scenes.home.catalog.nearby

import androidx.navigation.NavDirections
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import app.nearby.ViewAllBundlesDirections

class NearbyToursFragmentDirections {
    companion object {
        fun viewAllBundles(
            bundles: Array<BundleModel>,
            region: RegionModel?,
            fromNearby: Boolean = true
        ): NavDirections = ViewAllBundlesDirections(bundles = bundles, region = region, fromNearby = fromNearby)
    }
}
