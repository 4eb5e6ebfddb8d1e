/*
 * Shows a tertiary button's label as uppercased text in the small button text style, coloured by
 * the caller.
 */
package app.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.brirero.brirero.scenes.views.composables.buttonTextSmallStyle

@Composable
@Suppress("kotlin:S4144")
fun RowScope.TertiaryButtonContent(
    text: String,
    textColor: Color
) {
    Text(
        text = text.uppercase(),
        color = textColor,
        style = buttonTextSmallStyle()
    )
}
