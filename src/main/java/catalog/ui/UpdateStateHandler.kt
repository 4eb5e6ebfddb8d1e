package catalog.ui

import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.home.catalog.CatalogViewModel

internal class UpdateStateHandler(private val model: CatalogViewModel) {

    operator fun invoke(requestUpdateState: RequestUpdateState) {
        when (requestUpdateState) {
            is RequestUpdateState.Idle,
            is RequestUpdateState.Loading -> {
            }
            is RequestUpdateState.Completed -> {
                // Only a completed request without an update republishes the current regions; a null catalog is skipped.
                if (!requestUpdateState.withUpdate)
                    model.catalogRepository.catalog.value?.let { model.mutableTourUpdates.postValue(it.regions) }
            }
            is RequestUpdateState.Failure -> {
            }
        }
    }
}
