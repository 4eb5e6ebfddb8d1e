/*
 * Maps a request update state to HUD changes. Loading shows a HUD with the loading text,
 * completion hides it and opens the tour, and failure hides it and shows an alert with a dismiss
 * callback. Any other state just hides the HUD.
 */
package app.compose.screens

import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment

class RequestUpdateHudCollector(private val fragment: TourDetailsFragment) {
    suspend fun handle(state: RequestUpdateState) {
        when {
            state is RequestUpdateState.Loading -> fragment.handleHudState(HudState.show(fragment.getString(R.string.loading_update_text)))
            state is RequestUpdateState.Completed -> {
                fragment.handleHudState(HudState.gone)
                // false is passed as the runnable flag without reading runnability from storage.
                fragment.openTourOrHome(fragment.tour, false)
            }
            state is RequestUpdateState.Failure -> {
                fragment.handleHudState(HudState.gone)
                fragment.alert(fragment.getString(R.string.update_failed_title), fragment.getString(R.string.update_failed_message), onDismiss = TourDetailsDialogCallback(fragment, 3))
            }
            else -> fragment.handleHudState(HudState.gone)
        }
    }
}
