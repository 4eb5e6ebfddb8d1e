/*
 * Wraps a repository download of the view model's tour as a suspend function value, run by
 * invoking the object inside a coroutine.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads the view model's current tour.
 */
class ActiveTourSyncJob(
    private val viewModel: PurchasedTourViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.tourRepository.downloadTour(
            viewModel.tour
        )
    }
}
