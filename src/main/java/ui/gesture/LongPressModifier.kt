/*
 * Wraps a Modifier with a raw touch filter that separates taps from long presses, passing a
 * remembered press-start timestamp, the timeout, the tap callback and the label to a new
 * TapOrLongPressListener.
 */
package ui.gesture

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter

class LongPressModifier(private val longPressTimeoutMillis: Long, private val onTap: (()->Unit)?, private val label: String) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps this timestamp across recompositions, so a press begun before one is
        // still measured on release.
        val pressStartTime = remember { mutableStateOf(0L) }

        return modifier.pointerInteropFilter(onTouchEvent = TapOrLongPressListener(pressStartTime, longPressTimeoutMillis, onTap, label))
    }
}
