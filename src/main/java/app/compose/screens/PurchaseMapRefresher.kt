/*
 * Re-reads in-app purchase info using current connectivity; the refresh does not depend on the map
 * passed in.
 */
package app.compose.screens

import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment

class PurchaseMapRefresher(private val fragment: TourDetailsFragment) {
    suspend fun refresh(map: HashMap<*, *>) {
        fragment.updateIapInfo(fragment.isConnected())
    }
}
