/*
 * Feeds the fragment's active car UX restrictions into an EventCollector until collection is
 * cancelled.
 */
package webview

import app.billing.purchase.EventCollector
import com.brirero.brirero.scenes.webview.WebViewFragment

suspend fun collectRestrictions(fragment: WebViewFragment) {
    fragment.carRepository.uxActiveRestrictions.collect(EventCollector(fragment,20))
}
