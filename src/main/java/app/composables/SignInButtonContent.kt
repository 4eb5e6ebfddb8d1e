/*
 * Lays out sign-in button content as an icon followed by an uppercased label in the caller's row,
 * with the icon size, tint and all text styling supplied by the caller.
 */
package app.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
@Suppress("kotlin:S4144")
fun RowScope.SignInButtonContent(
    imageSize: Dp?,
    icon: Painter,
    iconContentDescription: String,
    iconTintColor: ColorFilter?,
    text: String,
    textColor: Color,
    textStyle: TextStyle
) {
    // A null imageSize leaves the image at its painter's intrinsic size, and a null iconTintColor
    // draws it untinted.
    Image(
        painter = icon,
        contentDescription = iconContentDescription,
        modifier = imageSize?.let { Modifier.size(imageSize) } ?: Modifier,
        colorFilter = iconTintColor
    )

    // The horizontal padding keeps 16 dp between the icon and the label.
    Text(
        text = text.uppercase(),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = textColor,
        style = textStyle
    )
}
