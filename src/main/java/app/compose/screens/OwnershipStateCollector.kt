package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import kotlinx.coroutines.flow.collectLatest

/** Observes the ownership repository's owned tours and refreshes IAP info. */
internal suspend fun OwnershipStateCollector(fragment: BundleDetailsFragment) {
    // Each emission restarts the refresh; an unfinished one is cancelled, not queued.
    fragment.ownershipRepository.ownedTours.collectLatest {
        OwnedToursUpdater(fragment, it)
    }
}
