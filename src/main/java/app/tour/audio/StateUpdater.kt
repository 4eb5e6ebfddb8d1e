/*
 * A function object that stores a callback value in the shared MutableState, with the type code
 * choosing the cast; a value of the wrong class throws ClassCastException.
 */
package app.tour.audio

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

internal class StateUpdater(
    val state: MutableState<Any?>,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> state.value = value as Float
            1 -> state.value = value as Boolean
            // Types 2 and above only check the image load result and store true, not the value.
            2 -> {
                value as AsyncImagePainter.State.Success
                state.value = true
            }
            else -> {
                value as AsyncImagePainter.State.Error
                state.value = true
            }
        }
    }
}
