/*
 * Handles one web view callback, chosen by the drop code. Code 0 loads a (url, html) pair, code 1
 * logs a load failure and shows an alert, and any other code configures the alert's builder. The
 * alert path passes a new instance with code 2 as its builder action, so the failure path ends in
 * the else branch and attaches a dismiss listener. A null argument is ignored for codes 0 and 1.
 */
package webview

import androidx.appcompat.app.AlertDialog
import com.brirero.brirero.R
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.scenes.webview.WebViewFragment
import com.brirero.brirero.utilities.extensions.errorMessage
import com.draritec.steamclog.SteamcLog
import app.ui.dialogs.DismissListener

class WebViewCallbacks(val fragment: WebViewFragment, private val drop: Int): (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when(drop) {
            0 -> {
                val pair = it as Pair<*, *>?
                if (pair != null) {
                    // Both elements must be strings, or these casts throw ClassCastException.
                    val url = pair.first as String
                    val html = pair.second as String
                    // A blank html string loads the url directly. Otherwise the html is rendered
                    // with the url as its base URL, so relative links resolve against it.
                    if (html.isBlank()) {
                        fragment.binding.webView.loadUrl(url)
                    } else {
                        fragment.binding.webView.loadDataWithBaseURL(
                            url,
                            html,
                            "text/html; charset=utf-8",
                            "UTF-8",
                            null
                        )
                    }
                }
            }
            1 -> {
                val exception = it as Exception?
                if (exception != null) {
                    val asset = fragment.args.assetSource
                    // Builds a label for the log line only, and sources of any other type log as
                    // "unknown".
                    val assetType = when (asset) {
                        is HtmlSource.Url -> asset.url
                        is HtmlSource.assets -> asset.path
                        else -> "unknown"
                    }

                    SteamcLog.info("Failed to open file for ${fragment.title}, assetType = $assetType: ${exception.errorMessage()}")
                    SteamcLog.error("Failed to open file", exception, null)
                    // The alert shows fixed error strings, not the exception's message, which goes
                    // only to the log.
                    fragment.alert(
                        message = fragment.getString(R.string.help_card_error_2),
                        title = fragment.getString(R.string.help_failed_to_load_file),
                        builderAction = WebViewCallbacks(fragment,2)
                    )
                }
            }
            else -> {
                // This cast is non-null, so a null argument throws here, unlike in the other
                // branches.
                val builder = it as AlertDialog.Builder
                builder.setOnDismissListener(DismissListener(fragment,1))
            }
        }
    }
}
