package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

/** Refreshes the fragment's in-app purchase info when a new map is emitted. */
internal suspend fun IapInfoMapUpdater(fragment: BundleDetailsFragment, skuReponse: HashMap<*, *>) {
    // Under collectLatest, a newer emission cancels this refresh at its next suspension point.
    fragment.updateIAPInfo()
}
