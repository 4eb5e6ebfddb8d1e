/*
 * Draws one text action for a top bar. The label comes from a string resource and is upper-cased,
 * and a tap on it runs the given callback. Callers keep an instance and draw it by calling it,
 * because invoke is a composable operator.
 */
package app.tour.audio

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.header4Style
import java.util.Locale

internal class GuideAlongTopBarTextButton(
    private val onClick: () -> Unit,
    @param:StringRes private val labelResId: Int
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding comes before clickable, so the 20 dp end gap lies outside the tap area. Only
            // the text itself responds to a tap, not the full-height Row.
            Text(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .clickable(onClick = onClick),
                text = stringResource(labelResId).uppercase(Locale.ROOT),
                style = header4Style(R.color.primary_color)
            )
        }
    }
}
