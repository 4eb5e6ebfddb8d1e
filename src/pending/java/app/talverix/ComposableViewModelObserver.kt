package app.talverix

import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class ComposableViewModelObserver(val fragment: TalveRixFragment) {

    suspend fun observe() {
        // Returns only when the events flow completes or the caller is cancelled.
        fragment.composableViewModel.pendingDownloads.collect(TalveRixFlowCollector(fragment, 2))
    }
}
