package app.talverix

import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads the view model's current tour with isActiveTour set to true.
 */
class ActiveTourSyncJob(
    private val viewModel: PurchasedTourViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.downloadTour(
            viewModel.tour,
            isActiveTour = true
        )
    }
}
