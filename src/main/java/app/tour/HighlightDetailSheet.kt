/*
 * Shows a highlight's title, an OK button and its subtitle in a swipeable bottom sheet that is
 * sized to the enclosing BoxWithConstraints. Anchor positions are computed in pixels from the
 * scope's maxHeight, and the sheet state starts at the HALF anchor. The arrow icon follows whether
 * the sheet is currently expanded. Three composable lambdas are handed to SwipeableBoxBottomSheet:
 * the arrow, the title with the button, and the subtitle; that component decides how they are
 * placed.
 */
package app.tour

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.scenes.tour.composables.SwipeableAnchors
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetBoxContentState
import com.brirero.brirero.scenes.tour.composables.SwipeableBoxBottomSheet

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HighlightDetailSheet(
    title: String,
    subtitle: String,
    onDismiss: () -> Unit,
    scope: BoxWithConstraintsScope
) = with(scope) {
    // maxHeight is in Dp, and toPx needs the current density, so the conversion runs inside
    // LocalDensity.
    val quarterHalf = LocalDensity.current.run {
        SwipeableAnchors.QuarterHalf(maxHeight.toPx(), 255f)
    }
    val sheetState = SwipeableBottomSheetBoxContentState(SwipeableAnchors.QuarterHalf.Anchors.HALF)
    // True while the sheet is not fully expanded.
    val showBody = sheetState.sheetInterface.swipeableState.currentValue.toString() != SwipeableAnchors.QuarterHalf.Anchors.EXPANDED.toString()
    SwipeableBoxBottomSheet(
        maxHeight,
        sheetState,
        quarterHalf.anchors,
        {
            // The icon shows an up arrow while the sheet is short of EXPANDED and a down arrow
            // once it is fully open.
            Icon(
                imageVector = if (showBody) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = null
            )
        },
        {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge.copy(
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
            )

            // Tapping OK calls onDismiss directly; this sheet does not move itself to another
            // anchor first.
            SheetButton(
                text = "OK",
                icon = Icons.Default.Check,
                onClick = onDismiss
            )
        },
        {
            // The subtitle gets horizontal padding only and takes the theme's titleMedium style,
            // unlike the centred titleLarge title.
            Text(
                text = subtitle,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
            )
        }
    )
}
