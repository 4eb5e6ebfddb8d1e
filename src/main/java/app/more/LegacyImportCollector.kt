package app.more

import com.brirero.brirero.scenes.other.more.MoreFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Hands each legacy import state to a [TourImportStateCollector].
 *
 * @property fragment MoreFragment reference
 */
class LegacyImportCollector(val fragment: MoreFragment) {
	suspend fun collect() {
		// A newer state cancels handling of the previous one. This call suspends for as long as
		// the flow stays active.
		fragment.legacyImportViewModel.state.collectLatest {
			TourImportStateCollector(fragment).collect(it)
		}
	}
}
