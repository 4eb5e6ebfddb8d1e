/*
 * Refreshes the fragment's in-app purchase info using its current connectivity state.
 */
package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment

class TourRefreshLambda(private val fragment: TourDetailsFragment) {
    suspend fun refresh() {
        fragment.updateIapInfo(fragment.isConnected())
    }
}
