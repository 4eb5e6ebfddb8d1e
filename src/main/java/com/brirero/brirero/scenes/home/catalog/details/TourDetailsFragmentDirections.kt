/*
 * Builds the NavDirections for leaving the tour details screen by handing its arguments to
 * PreviewBrowseTourDirections or ViewAllBundlesDirections. The private constructor leaves only the
 * companion factories usable.
 */
package com.brirero.brirero.scenes.home.catalog.details

import androidx.navigation.NavDirections
import app.compose.screens.PreviewBrowseTourDirections
import app.compose.screens.ViewAllBundlesDirections
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.map.carto.TourMode

class TourDetailsFragmentDirections private constructor() {
  companion object {
    /**
     * When the caller omits tourMode, the preview opens in BROWSE mode.
     */
    fun previewBrowseTour(tour: TourModel, tourMode: TourMode = TourMode.BROWSE):
        NavDirections = PreviewBrowseTourDirections(tour, tourMode)

    /**
     * region may be null, and fromNearby is false unless the caller sets it.
     */
    fun viewAllBundles(
        bundles: Array<BundleModel>,
        region: RegionModel?,
        fromNearby: Boolean = false
    ): NavDirections = ViewAllBundlesDirections(bundles, region, fromNearby)
  }
}
