package app.talverix

import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class ComposableViewModelObserver(val fragment: TalveRixFragment) {

    suspend fun observe() {
        // pendingDownloads never completes, so this returns only when the caller is cancelled.
        fragment.composableViewModel.pendingDownloads.collect(TalveRixFlowCollector(fragment, 2))
    }
}
