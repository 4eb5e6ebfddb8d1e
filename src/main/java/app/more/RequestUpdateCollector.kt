/*
 * Shows a catalog update state on the More screen: a loading HUD while the request runs, then it
 * hides the HUD and either refreshes the list or shows an alert.
 */
package app.more

import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.other.more.MoreFragment

internal fun MoreFragment.RequestUpdateCollector(state: RequestUpdateState) {
    when (state) {
        is RequestUpdateState.Loading -> {
            hudObserver.onChanged(HudState.show(getString(R.string.requesting_catalog_update)))
        }
        is RequestUpdateState.Completed -> {
            hudObserver.onChanged(HudState.gone)
            // Rebuilds the list so that it shows the updated catalog.
            this.populateList()
        }
        is RequestUpdateState.Failure -> {
            hudObserver.onChanged(HudState.gone)
            // Reuses the tour download failure texts, and the builder action adds nothing.
            alert(
                getString(R.string.tour_details_downloading_failed_title),
                getString(R.string.tour_details_downloading_failed_message),
                builderAction = {},
            )
        }
        else -> {
            // Any other state only hides the HUD.
            hudObserver.onChanged(HudState.gone)
        }
    }
}
