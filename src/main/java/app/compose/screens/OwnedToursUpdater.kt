package app.compose.screens

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

/** Refreshes the fragment's in-app purchase info when the owned tours change. */
internal suspend fun OwnedToursUpdater(fragment: BundleDetailsFragment, ownTours: OwnedToursResponse?) {
    // A newer owned-tours emission cancels this refresh at its next suspension point.
    fragment.updateIAPInfo()
}
