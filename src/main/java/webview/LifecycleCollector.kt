/*
 * Starts restriction collection each time the fragment reaches STARTED and cancels it when the
 * fragment drops below that state.
 */
package webview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brirero.brirero.scenes.webview.WebViewFragment

suspend fun collectLifecycle(fragment: WebViewFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { collectRestrictions(fragment) }
}
