/*
 * Lays out the contents of a top app bar: a back button in a fixed-width slot, the title filling
 * the remaining width, then a text action button. The class holds the callbacks and the label
 * data, and invoke must be called inside the bar's RowScope so that the title row can take its
 * weight.
 */
package app.tour.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import com.brirero.brirero.scenes.tour.composables.BackButton
import com.brirero.brirero.scenes.tour.composables.appBarHeight
import com.brirero.brirero.scenes.tour.composables.appBarSpacing

internal class TopAppBarContent(
    private val leadingAction: () -> Unit,
    private val textStyle: TextStyle,
    private val title: String,
    private val onAction: () -> Unit,
    private val contentIndex: Int
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A fixed width of appBarHeight keeps the back button slot the same size whatever the
        // title length.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .width(appBarHeight),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                BackButton(leadingAction)
            }
        }
        // weight(1f) exists only in RowScope, so the passed scope is entered here; this row gets
        // all the width left once the back slot and the action button are measured.
        Row(
            modifier = with(rowScope) { Modifier.fillMaxHeight().weight(1f) }
                .padding(start = 10.dp, end = appBarSpacing),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ProvideTextStyle(textStyle) {
                // GuideAlongContent kind 1 (compiled form, outside the build) shows the title as text.
                Text(title)
            }
        }
        // Medium alpha dims the action button compared with the back button, which is given high
        // alpha.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            GuideAlongTopBarTextButton(
                onClick = onAction,
                labelResId = contentIndex
            )()
        }
    }

}
