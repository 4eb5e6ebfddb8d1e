/*
 * Starts four sibling coroutines in the given scope: a one-off IAP refresh, then collectors for
 * main state, ownership and UI blocks. It returns right after launching, and the work is bound to
 * the scope.
 */
package app.compose.screens

import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches the four bundle-data collectors in [scope]. */
internal suspend fun BundleCollectionLauncher(
    scope: CoroutineScope,
    fragment: BundleDetailsFragment,
    bundleLoaded: BundleModel,
) {
    scope.launch {
        IapInfoUpdater(fragment)
    }
    scope.launch {
        MainStateCollector(fragment)
    }
    scope.launch {
        OwnershipStateCollector(fragment)
    }
    scope.launch {
        BundleModelCollector(fragment, bundleLoaded)
    }
}
