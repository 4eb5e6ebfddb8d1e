/*
 * Sends a test error: it saves the current log level in logLevel, switches logging to
 * ReleaseAdvanced, logs the error, then shows a confirming toast.
 */
package app.more

import android.widget.Toast
import com.brirero.brirero.scenes.other.more.MoreFragment
import com.draritec.steamclog.LogLevelPreset
import com.draritec.steamclog.SteamcLog

internal fun MoreFragment.SentryTestCrash() {
      logLevel = SteamcLog.config.logLevel
      SteamcLog.config.logLevel = LogLevelPreset.ReleaseAdvanced
      SteamcLog.error("This is a test crash")
      Toast.makeText(requireContext(), "Sent. Please check Sentry.", Toast.LENGTH_SHORT).show()
}
