package app.help

import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.storage.StorageController

// Collects for the lifetime of the calling scope; the shared flow never completes.
internal suspend fun collectStorageEvents(fragment: ListFragment) {
    // Events go to a SheetHeaderLambda built with this fragment and kind 1.
    StorageController.eventFlow.collect(SheetHeaderLambda(fragment, 1))
}
