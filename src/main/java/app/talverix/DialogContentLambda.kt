/*
 * Builds the card wrappers for two Compose dialogs, the code-redemption sign-in prompt and the
 * guide-along dialog, and also serves as an equality check on two descriptors. The constructor
 * values first and second hold whatever the chosen branch needs: two callbacks, dialog data and a
 * text style, or two descriptors to compare against.
 */
package app.talverix

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.composables.GuideAlongDialogContent
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.DialogData
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

/**
 * Several two-argument lambdas sharing one class; [variant] selects which body runs.
 */
class DialogContentLambda(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * None of the casts is checked against the variant, so a value of the wrong type throws
     * ClassCastException when the object is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            // Variant 0 expects first and second to be the two callbacks for
            // CodeRedemptionSignInContent, p1 to be the current Composer and p2 to be a Number.
            0 -> {
                // Card shown when code redemption needs the user to sign in
                val content: @Composable () -> Unit = {
                    val elevation = 8.dp
                    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.corners))
                    Card(
                        shape = shape,
                        elevation = elevation,
                        content = rememberComposableLambda(
                            -459907349,
                            true,
                            CodeRedemptionSignInContent(first as () -> Unit, second as () -> Unit)
                        ) as @Composable () -> Unit
                    )
                }
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, (p2 as Number).toInt())
                // By this point the card has been composed through the Composer from p1, with p2
                // as its Int argument, and both card branches return Unit.
                Unit
            }

            // Variant 1 draws the same 8.dp rounded card with the expand-button background colour
            // and fills it with GuideAlongDialogContent, built from first as DialogData and second
            // as TextStyle.
            1 -> {
                // Card of the guide-along dialog
                val content: @Composable () -> Unit = {
                    val elevation = 8.dp
                    val backgroundColor = colorResource(R.color.expand_button_background)
                    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.corners))
                    Card(
                        shape = shape,
                        backgroundColor = backgroundColor,
                        elevation = elevation,
                        content = rememberComposableLambda(
                            1297568914,
                            true,
                            GuideAlongDialogContent(first as DialogData, second as TextStyle)
                        ) as @Composable () -> Unit
                    )
                }
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, (p2 as Number).toInt())
                Unit
            }

            else -> {
                // Any other variant returns true only when p1 equals first and p2 equals second,
                // and a null on both sides counts as a match.
                val descriptor = p1 as DeclarationDescriptor?
                val otherDescriptor = p2 as DeclarationDescriptor?
                descriptor == first as CallableDescriptor? && otherDescriptor == second as CallableDescriptor?
            }
        }
    }
}
