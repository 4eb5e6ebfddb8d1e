package app.more

import com.brirero.brirero.scenes.other.more.MoreFragment
import com.draritec.debugmenu.generated.AppMenu
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Attaches a [MetadataUpdateCollector] for the More screen's view model
 * to a flow of the debug menu.
 *
 * @property fragment MoreFragment reference
 */
class DebugMenuCollector(val fragment: MoreFragment) {

	suspend fun collect() {
		// The model is read once, so the collector keeps this instance.
		val model = fragment.moreViewModel
		AppMenu.g.a
			.onEach(
				MetadataUpdateCollector(
					model
				)
			)
			.collect()
	}
}
