/*
 * Draws a content-sized button, padded 16dp from the top and filled with the purple_button color
 * resource. Its label is the fixed tourScreenLambda, and its click runs the given callback wrapped
 * in a remembered ClickAction.
 */
package app.tour

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.pushnotifications.ClickAction
import com.brirero.brirero.R
import com.brirero.brirero.scenes.tour.tourScreenLambda

class RecenterButtonContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {

        val modifier = Modifier
            .wrapContentSize()
            .padding(top = 16.dp)
        val fillColor = colorResource(id = R.color.purple_button)
        // Only the background is overridden; the other colors come from the Material defaults.
        val colors = ButtonDefaults.buttonColors(backgroundColor = fillColor)

        // Keyed on onClick: a caller that passes a new lambda on every recomposition gets a new
        // ClickAction each time, while a stable callback keeps one instance.
        val buttonOnClick = remember(onClick) { ClickAction(onClick, 5) }

        Button(
            onClick = buttonOnClick,
            modifier = modifier,
            colors = colors,
            content = tourScreenLambda,
        )
    }
}
