/*
 * Asks the tour repository for a throttled update, passing Unit.
 */
package app.more

import com.brirero.brirero.scenes.other.more.MoreViewModel

internal fun MoreViewModel.UnitEventDispatch() {
        tourRepository.throttledUpdate(Unit)
}
