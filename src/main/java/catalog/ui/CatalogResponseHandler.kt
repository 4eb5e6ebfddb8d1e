/*
 * Posts the regions of a non-null catalog response to the view model's tour updates, and ignores a
 * null response.
 */
package catalog.ui

import com.brirero.brirero.models.catalog.v2.CatalogResponse
import com.brirero.brirero.scenes.home.catalog.CatalogViewModel

internal class CatalogResponseHandler(private val viewModel: CatalogViewModel) {

    suspend operator fun invoke(response: CatalogResponse?) {
        response?.let {
            viewModel.mutableTourUpdates.postValue(it.regions)
        }
    }
}
