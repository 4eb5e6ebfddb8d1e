/*
 * Emit branches on kind, casting the untyped receiver and context to what that branch needs. Kind
 * 0 turns non-empty block lists into an alert for one bundle, while kind 1 and every other kind
 * take Offset emissions and either launch an animation job or snap the target.
 */
package app.compose.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.ui.geometry.Offset
import app.ui.animation.AnimatableUpdateJob
import app.ui.text.MagnifierUpdateJob
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Flow collector whose behaviour is chosen by [kind]: bundle block alerts, magnifier and animatable position updates. */
class MultiFlowCollector(
    val kind: Int,
    val receiver: Any,
    val context: Any,
) : FlowCollector<Any?> {
    /**
     * A cast throws ClassCastException when value, receiver or context does not match the types
     * the chosen branch expects.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Shows the block alert for the bundle when the emitted list is not empty.
            0 -> {
                // An empty list ends the emission with no block check and no alert.
                if ((value as List<*>).isEmpty()) return
                val fragment = receiver as BundleDetailsFragment
                val blocks = fragment.viewModel
                val bundleModel = context as BundleModel
                // A non-empty list alone does not trigger the alert; the view model must also
                // report this bundle as blocked.
                if (blocks.isBlocked(bundleModel)) {
                    fragment.alert(fragment.getString(R.string.bundle_block), fragment.getString(R.string.car_activity_restriction))
                }
            }
            // Magnifier position updates: animate on a vertical move between specified offsets, else snap.
            1 -> {
                val newValue = (value as Offset).packedValue
                val node = receiver as TextFieldMagnifierNodeImpl28
                val animatable = node.w
                // The mask clears the sign bit of each 32-bit half, so the value from b() and the
                // new value are compared to the constant regardless of sign, and a match on either
                // side leads to a snap.
                if (((animatable.b().packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L) &&
                    ((newValue and 0x7fffffff7fffffffL) != 9205357640488583168L)
                ) {
                    // Only the low 32 bits of each value are read as floats, so a change confined
                    // to the high half still snaps.
                    val x1 = java.lang.Float.intBitsToFloat((animatable.b().packedValue and 0xFFFFFFFF).toInt())
                    val x2 = java.lang.Float.intBitsToFloat((newValue and 0xFFFFFFFF).toInt())
                    if (x1 != x2) {
                        (context as CoroutineScope).launch {
                            MagnifierUpdateJob(node, newValue)
                        }
                        // Returning here keeps the snap below from overriding the launched job.
                        return
                    }
                }
                animatable.snapTo(Offset(newValue))
            }
            // Same update rule applied directly to an animatable.
            else -> {
                val newValue = (value as Offset).packedValue
                @Suppress("UNCHECKED_CAST")
                val animatable = receiver as Animatable<Offset, *>
                // Same test as kind 1, but the launched job is AnimatableUpdateJob acting on the
                // animatable itself.
                if (((animatable.b().packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L) &&
                    ((newValue and 0x7fffffff7fffffffL) != 9205357640488583168L)
                ) {
                    val x1 = java.lang.Float.intBitsToFloat((animatable.b().packedValue and 0xFFFFFFFF).toInt())
                    val x2 = java.lang.Float.intBitsToFloat((newValue and 0xFFFFFFFF).toInt())
                    if (x1 != x2) {
                        (context as CoroutineScope).launch {
                            AnimatableUpdateJob(animatable, newValue)
                        }
                        return
                    }
                }
                animatable.snapTo(Offset(newValue))
            }
        }
    }
}
