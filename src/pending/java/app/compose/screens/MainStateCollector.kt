package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import kotlinx.coroutines.flow.collectLatest

/** Observes the view model's main state and refreshes IAP info on each emission. */
internal suspend fun MainStateCollector(fragment: BundleDetailsFragment) {
    // collectLatest cancels an unfinished refresh when a newer state arrives, so only the latest
    // completes.
    fragment.viewModel.mainState.collectLatest {
        IapInfoMapUpdater(fragment, it)
    }
}
