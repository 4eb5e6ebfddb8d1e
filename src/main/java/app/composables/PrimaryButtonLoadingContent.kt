/*
 * Renders the inner content of a primary button inside a row: a white progress spinner while
 * loading, otherwise the white, uppercased label in the large button text style.
 */
package app.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.buttonTextLargeStyle

@Composable
@Suppress("kotlin:S4144")
fun RowScope.PrimaryButtonLoadingContent(
    showLoader: Boolean,
    text: String
) {
    // The branches are exclusive, so the label disappears while loading; sizeIn caps the spinner
    // at 30 by 30 dp without forcing that size.
    if (showLoader) {
        CircularProgressIndicator(
            color = colorResource(R.color.white),
            modifier = Modifier.sizeIn(maxHeight = 30.dp, maxWidth = 30.dp),
        )
    } else {
        Text(
            text = text.uppercase(),
            color = colorResource(R.color.white),
            style = buttonTextLargeStyle()
        )
    }
}
