package app.compose.screens

import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment

/** Collects the view model's UI blocks and alerts when the bundle is blocked. */
internal suspend fun BundleModelCollector(fragment: BundleDetailsFragment, bundleLoaded: BundleModel) {
    // collect suspends until uiBlocks completes; the same bundle model is checked on every
    // emission.
    fragment.viewModel.uiBlocks.collect(MultiFlowCollector(0, fragment, bundleLoaded))
}
