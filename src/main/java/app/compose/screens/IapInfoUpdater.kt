package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

/** Refreshes the fragment's in-app purchase info. */
internal suspend fun IapInfoUpdater(fragment: BundleDetailsFragment) {
    // Suspends the caller until the refresh returns or is cancelled.
    fragment.updateIAPInfo()
}
