/*
 * Ties four concurrent jobs to the fragment's lifecycle: each time it reaches STARTED they are
 * launched, and when it drops below STARTED all four are cancelled together.
 */
package app.compose.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal suspend fun LifecycleCollector(fragment: TourDetailsFragment) =
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { TourRefreshLambda(fragment).refresh() }
        launch { PurchaseStateCollector(fragment).collect() }
        launch {
            // Null emissions are skipped, and collectLatest cancels a refresh still running when a
            // newer owned-tours value arrives.
            fragment.ownershipRepository.ownedTours.filterNotNull().collectLatest { OwnedToursRefresher(fragment).refresh(it) }
        }
        launch {
            fragment
                .purchaseRepository
                .purchases.collect(TourDetailsFlowCollector(fragment, 2))
        }
    }
