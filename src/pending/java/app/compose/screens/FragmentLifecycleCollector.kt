package app.compose.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

/** Runs [FragmentStartedBlock] each time the fragment reaches the STARTED state. */
internal suspend fun FragmentLifecycleCollector(fragment: BundleDetailsFragment) {
    // Cancels the block when the fragment drops below STARTED, relaunches it on return, and
    // suspends until the lifecycle is destroyed.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { FragmentStartedBlock(fragment) }
}
