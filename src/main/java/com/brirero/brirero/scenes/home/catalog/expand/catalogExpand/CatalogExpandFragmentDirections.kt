/*
 * Offers the navigation action from the expanded catalog to a list of bundles.
 */
package com.brirero.brirero.scenes.home.catalog.expand.catalogExpand

import catalogexpand.CatalogExpandDirectionsAction
import androidx.navigation.NavDirections
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel

class CatalogExpandFragmentDirections private constructor() {
    companion object {
        @Suppress("unused")
        fun viewAllBundles( bundles: Array<BundleModel>, region: RegionModel?, isAutomatic: Boolean = false): NavDirections = CatalogExpandDirectionsAction(bundles,region,isAutomatic)

    }
}
