/*
 * Draws the help screen's upload feedback from the view model's event flow. It shows a progress
 * dialog while loading, and a completion dialog whose action resets the events to Idle. On failure
 * it logs an error and shows a short toast. Other states draw nothing.
 */
package app.help

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.other.HelpFragment
import com.brirero.brirero.scenes.other.UploadCompleteDialog
import com.brirero.brirero.scenes.other.UploadProgressDialog
import com.draritec.steamclog.SteamcLog

@Composable
internal fun HelpScreenContent(fragment: HelpFragment) {
    // Reads Idle until the flow emits, and collects in the coroutine context of the view lifecycle
    // scope.
    val requestEvent =
        fragment.helpViewModel.events.collectAsState(
            RequestUpdateState.Idle,
            fragment.viewLifecycleOwner.lifecycleScope.coroutineContext
        )

    requestEvent.value.let { state ->
        when (state) {
            is RequestUpdateState.Loading -> {
                UploadProgressDialog()
            }
            is RequestUpdateState.Completed -> {
                SteamcLog.info("User report sent: ${state.extra}")
                // Remember, keyed on the fragment, keeps one HelpNavigationAction across
                // recompositions; kind 2 takes its reset branch.
                UploadCompleteDialog(
                    state.extra,
                    remember(fragment) { HelpNavigationAction(fragment, 2) },
                )
            }
            is RequestUpdateState.Failure -> {
                val message = fragment.getString(R.string.request_failed) + ": " + state.message
                SteamcLog.error(message)
                // The toast shows only the generic text; the detailed message with state.message
                // goes only to the log.
                Toast.makeText(fragment.requireContext(), R.string.request_failed, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
