/*
 * Handles values from two flows, chosen by kind. Kind 0 reads each value as a Boolean and shows a
 * short toast with a string resource when it is true. Any other kind reads the value as a
 * CarUxRestrictionType and posts an ActionRunnable with it to the main looper. For restricted, it
 * places the compose view below the linear layout and the linear layout below the hero header. For
 * any other type, it restores the fragment's saved constraints.
 */
package app.talverix

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import app.dispatch.ActionRunnable
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import com.brirero.brirero.utilities.extensions.todp
import kotlinx.coroutines.flow.FlowCollector

// kind 0 shows a toast for boolean events; any other kind adapts the layout to car UX restrictions
internal class RestrictionFlowCollector(
    private val fragment: PurchasedTourFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A non-Boolean or null value fails this cast with ClassCastException. A false
                // value does nothing.
                val showToastForExit = value as Boolean
                if (showToastForExit) {
                    Toast.makeText(
                        /* context = */ fragment.requireContext(),
                        /* text = */ fragment.getString(2131886501),
                        /* duration = */ Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            else -> {
                val carUxRestrictionType = value as CarUxRestrictionType
                // The runnable is posted rather than run, so it executes later on the main thread.
                // If emit is already on that thread, the constraint changes below are applied
                // first.
                Handler(Looper.getMainLooper()).post(
                    ActionRunnable(
                        12,
                        fragment,
                        carUxRestrictionType,
                    )
                )
                if (carUxRestrictionType == CarUxRestrictionType.restricted) {
                    // The set starts as a copy of the current constraints, so only the two
                    // connections below change. Each uses a margin of 10 converted through todp.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(fragment.binding.constraintLayout)
                    constraintSet.connect(
                        fragment.binding.composeView.id,
                        ConstraintSet.TOP,
                        fragment.binding.linearLayout.id,
                        ConstraintSet.BOTTOM,
                        10.todp
                    )
                    constraintSet.connect(
                        fragment.binding.linearLayout.id,
                        ConstraintSet.TOP,
                        fragment.binding.detailsHeroHeader.id,
                        ConstraintSet.BOTTOM,
                        10.todp
                    )
                    // Nothing on screen changes until applyTo writes the edited set back to the
                    // layout.
                    constraintSet.applyTo(fragment.binding.constraintLayout)
                } else {
                    // With no saved constraints, the layout stays as it is. A layout that was
                    // rearranged for restricted then keeps that arrangement.
                    if (fragment.originalConstraints != null) {
                        fragment.originalConstraints!!.applyTo(fragment.binding.constraintLayout)
                    }
                }
            }
        }
    }

}
