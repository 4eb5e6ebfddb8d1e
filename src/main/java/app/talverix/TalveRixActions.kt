/*
 * Runs one of three fragment actions when invoked: mode 0 re-sorts the repository's tours by the
 * sorting manager's secondary sort, mode 1 sets the HUD to gone, and any other mode forces a list
 * refresh.
 */
package app.talverix

import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class TalveRixActions(
    private val fragment: TalveRixFragment,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> fragment.tourRepository.sortToursByAndUpdate(
                fragment.sortingManager.secondarySort
            )
            1 -> fragment.handleHudState(HudState.gone)
            else -> fragment.refreshList(force = true)
        }
    }
}
