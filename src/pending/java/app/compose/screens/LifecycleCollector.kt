package app.compose.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Suspends until the fragment is destroyed, cancelling every collector below STARTED and
 * relaunching them together on each return.
 */
private suspend fun LifecycleCollector(fragment: TourDetailsFragment) =
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { TourRefreshLambda(fragment) }
        launch { PurchaseStateCollector(fragment) }
        launch {
            // An unfinished refresh is cancelled whenever a newer value arrives.
            fragment.ownershipRepository.n.collectLatest { OwnedToursRefresher(fragment) }
        }
        launch {
            fragment
                .purchaseRepository
                .l.collect(TourDetailsFlowCollector(fragment))
        }
    }
