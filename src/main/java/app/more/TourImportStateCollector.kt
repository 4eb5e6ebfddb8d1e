/*
 * Maps each legacy tour import state to UI. Idle does nothing, RequiresSignIn shows the sign-in
 * alert and Importing shows a progress HUD. Complete shows a confirmation HUD and then resets the
 * view model's state to Idle.
 */
package app.more

import com.brirero.brirero.R
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.TourImportState
import com.brirero.brirero.scenes.other.more.MoreFragment

/**
 * Shows the sign-in alert or HUD that fits each legacy tour import state.
 *
 * @property fragment MoreFragment reference
 */
class TourImportStateCollector(val fragment: MoreFragment) {
	suspend fun collect(state: TourImportState) {
		when(state) {
			TourImportState.Idle -> {}
			TourImportState.RequiresSignIn -> {
				fragment.showLegacyImportSignInAlert()
			}
			is TourImportState.Importing -> {
				fragment.hudObserver.onChanged(
					HudState.show(
						fragment.getString(R.string.import_importing)
					)
				)
			}
			is TourImportState.Complete -> {
				// Example: 0 to import gives the none-found text. 5 to import with 3 imported
				// gives the partial text. 5 of 5 gives the plural complete text for 5.
				val message = when {
					state.totalToImport == 0 ->
						fragment.getString(R.string.import_none_found)
					state.totalToImport > state.importedCount ->
						fragment.getString(R.string.import_partial)
					else ->
						fragment.requireContext().resources.getQuantityString(
							R.plurals.import_complete,
							state.importedCount,
							state.importedCount
						)
				}

				// Confirming the HUD runs MoreNavigationAction mode 5, which posts HudState.gone.
				fragment.hudObserver.onChanged(
					HudState.confirmation(
						message,
						{ MoreNavigationAction(fragment, 5)() }
					)
				)
				fragment.legacyImportViewModel.mutableState.value = TourImportState.Idle
			}
		}
	}
}
