/*
 * Refreshes the fragment's in-app purchase info with the current connectivity state when an
 * owned-tours response arrives; the response contents play no part.
 */
package app.compose.screens

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment

class OwnedToursRefresher(private val fragment: TourDetailsFragment) {
    suspend fun refresh(response: OwnedToursResponse) {
        fragment.updateIapInfo(fragment.isConnected())
    }
}
