/*
 * Classifies a touch by the time between ACTION_DOWN and ACTION_UP: the down stamps the shared
 * start time, and the up either runs the long-press block on the calling thread through
 * runBlocking or calls the optional tap callback.
 */
package ui.gesture

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.runBlocking

internal class TapOrLongPressListener(
    private val pressStartTime: MutableState<Long>,
    private val longPressTimeoutMillis: Long,
    private val onTap: (()->Unit)?,
    private val label: String
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        var flag = true

        when (event.action) {
            MotionEvent.ACTION_DOWN -> pressStartTime.value = System.currentTimeMillis()
            MotionEvent.ACTION_UP -> {
                // Strictly greater: with a 500 ms timeout, a 500 ms hold is a tap and 501 ms a
                // long press; an UP with no recorded DOWN compares against 0 and counts as long.
                if (System.currentTimeMillis() - pressStartTime.value > longPressTimeoutMillis) {
                    // Held past the timeout: handled as a long press
                    runBlocking(block = LongPressListener(label))
                    flag = false
                } else {
                    onTap?.invoke()
                }
            }
        }

        // Only a long-press UP returns false; every other event returns true.
        return flag
    }
}
