/*
 * Maps a request state to the fragment's loading HUD. Loading shows the HUD with a loading
 * message, and every other state hides it. Failure also raises an alert after hiding it.
 */
package catalog.ui

import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.catalog.CatalogFragment

suspend fun RequestUpdateStateCollector(fragment: CatalogFragment, requestState: RequestUpdateState) {
    if (requestState is RequestUpdateState.Loading) {
        val s = fragment.getString(R.string.hud_loading)
        fragment.handleHudState(HudState.show(s))
    } else {
        when {
            requestState is RequestUpdateState.Completed -> fragment.handleHudState(HudState.gone)
            requestState is RequestUpdateState.Failure -> {
                fragment.handleHudState(HudState.gone)
                val s = fragment.getString(R.string.bookmark_fragment_remove_title)
                val s2 = fragment.getString(R.string.try_again_message)
                // CatalogDialogHandler with id 1 gives the alert a single positive button built
                // with DialogDismissClick(5).
                fragment.alert(s, s2, null, false, CatalogDialogHandler(fragment, 1))
            }
            else -> fragment.handleHudState(HudState.gone)
        }
    }
}
