package app.talverix

import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel

suspend fun checkTourUpdate(viewModel: PurchasedTourViewModel, tour: TourModel) {
    val wantNameUpdate = viewModel.tourRepository.hasUpdate(tour)
    // The update banner follows whether the repository reports an update for this tour.
    viewModel.mutableUpdateAvailable.value = wantNameUpdate
}
