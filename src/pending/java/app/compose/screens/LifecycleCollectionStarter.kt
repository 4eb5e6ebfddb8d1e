/*
 * Ties bundle data collection to the fragment's lifecycle.
 */
package app.compose.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

/** Repeats [BundleCollectionLauncher] while the fragment is STARTED. */
internal suspend fun LifecycleCollectionStarter(fragment: BundleDetailsFragment, bundleLoaded: BundleModel) {
    // Each start runs the launcher in this block's scope, so its coroutines are cancelled below
    // STARTED and relaunched on the next start.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { BundleCollectionLauncher(this, fragment, bundleLoaded) }
}
