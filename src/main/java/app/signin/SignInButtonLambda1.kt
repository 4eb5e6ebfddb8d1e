/*
 * Supplies row-scoped composable content that renders the sign-in label in upper case, in white,
 * with the large button text style; being an object property, the same lambda instance is returned
 * on every access.
 */
package app.signin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.buttonTextLargeStyle

internal object SignInButtonLambda1 {
    val instance: @Composable RowScope.() -> Unit =
        {
            val textStyle = buttonTextLargeStyle()
            val value = stringResource(R.string.sign_in_button_label).uppercase()
            Text(value, color = Color.White, style = textStyle)
        }
}
