/*
 * Builds a bundle's tour list by looking up each of its tour ids in the fragment's catalog
 * repository, then publishes the list through a Compose state.
 */
package app.compose.screens

import androidx.compose.runtime.MutableState
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

/** Resolves the bundle's tour ids into [TourModel]s, skipping unknown ones. */
internal suspend fun TourModelsLoader(
    bundleLoaded: BundleModel,
    fragment: BundleDetailsFragment,
    toursLoaded: MutableState<Collection<TourModel>>,
) {
    val uuids = bundleLoaded.tours
    val destination = ArrayList<TourModel>()
    for (uuid in uuids) {
        fragment.catalogRepository.getTour(uuid)?.let { destination.add(it) }
    }
    // Assigned once after the loop, so observers see the finished list in bundle order.
    toursLoaded.value = destination
}
