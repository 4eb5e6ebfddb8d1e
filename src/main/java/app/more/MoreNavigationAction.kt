/*
 * Runs one More-screen action, picked by mode, each time it is invoked. Mode 0 returns the
 * application context, modes 1 and 2 navigate away from moreFragment, 3 starts sign-in, 4 opens
 * the store page and any other mode hides the HUD.
 */
package app.more

import com.brirero.brirero.R
import androidx.navigation.fragment.findNavController
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.other.more.MoreFragment
import com.brirero.brirero.utilities.extensions.launchSignIn
import com.brirero.brirero.utilities.extensions.openPlayStorePage

/**
 * Navigation and launch actions for the More screen, chosen by [mode].
 *
 * @property fragment MoreFragment reference
 *
 * @property mode which action runs
 */
class MoreNavigationAction(
	val fragment: MoreFragment,
	val mode: Int
): () -> Any {
	override fun invoke(): Any =
		when(mode) {
			// Only this branch yields something other than Unit.
			0 -> fragment.requireActivity().applicationContext
			1 -> {
				with(fragment) { findNavController().safeNavigate(R.id.moreFragment, R.id.showLicenses, null) }
				Unit
			}
			2 -> {
				with(fragment) { findNavController().safeNavigate(R.id.moreFragment, 2131297107, null) }
				Unit
			}
			3 -> {
				fragment.activityLauncher.launchSignIn(fragment.requireContext(), false)
				Unit
			}
			4 -> {
				// With no context attached, the safe call skips opening the page.
				fragment.context?.openPlayStorePage()
				Unit
			}
			else -> {
				// TourImportStateCollector passes mode 5, which lands here, when its confirmation
				// HUD is acknowledged.
				fragment.hudObserver.onChanged(HudState.gone)
				Unit
			}
		}
}
