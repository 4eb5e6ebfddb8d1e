/*
 * Draws the start-tour button body: an 18 dp compass icon followed by the padded, uppercased
 * start-tour label. As a RowScope extension it can only be called inside a Row, which lays the two
 * side by side.
 */
package app.tour

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.buttonTextLargeStyle
import java.util.Locale

@Composable
fun RowScope.TourButtonContent() {
        Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_compass_tour_cropped),
                "drawable icons",
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(Color.Unspecified),
        )

        Text(
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
                text = stringResource(R.string.start_tour).uppercase(Locale.ROOT),
                color = Color.Unspecified,
                textAlign = TextAlign.Center,
                style = buttonTextLargeStyle()
        )
}
