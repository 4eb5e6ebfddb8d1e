/*
 * Lists the tours of one bundle, resolving each of its tour ids against the loaded catalog, and
 * navigates to the tapped tour's details.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.navigation.findNavController
import app.nearby.TourDetailsDirections
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.repositories.CatalogRepository

/**
 * The tours of one bundle; a tap opens the tour's details (SwitchLambda case 13).
 */
@Composable
fun TourExpandPage(bundle: BundleModel, catalogRepository: CatalogRepository) {
    val view = LocalView.current
    // Ids missing from the catalog are dropped, and the list is rebuilt only when the bundle
    // changes.
    val tours = remember(bundle) { bundle.tours.mapNotNull { catalogRepository.findTourById(it) } }
    ExpandScreen(entries = tours) { entry ->
        val navController = view.findNavController()
        navController.navigate(TourDetailsDirections(entry as TourModel, navController.currentDestination!!.id))
    }
}
