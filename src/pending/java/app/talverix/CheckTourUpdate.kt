package app.talverix

import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel

suspend fun checkTourUpdate(viewModel: PurchasedTourViewModel, tour: TourModel) {
    val wantNameUpdate = viewModel.repository.tourStore.hasUpdate(tour)
    // The loading state follows whether the tour store reports an update for this tour.
    viewModel.loadingState.update(wantNameUpdate)
}
