/*
 * Builds a sample list-style bottom sheet. It takes quarter/half anchors from the pixel height of
 * the constraints and starts the sheet at the quarter anchor. The sheet holds sixteen lazily
 * composed rows, and tapping a row shows a short toast.
 */
package com.brirero.brirero.scenes.tour.composables

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun BoxWithConstraintsScope.SwipeableListSheetContent() {
    val context =  LocalContext.current
    val density = LocalDensity.current
    // The pixel height uses the current density, so 600dp at density 3 becomes 1800f.
    val anchors = SwipeableAnchors.QuarterHalf(with(density) { maxHeight.toPx() }, 120f)
    val sheetState = SwipeableBottomSheetListContentState(SwipeableAnchors.QuarterHalf.Anchors.QUARTER)

        Text("test")
    SwipeableListBottomSheet( bottomSheetState = sheetState, sheetHeight = 100.dp, anchorStates = anchors.anchors, mapAttributionsText = { Text("test") }, header = { Text("test") }) {
        // Declares sixteen rows. LazyColumn composes only the rows that are visible.
        items(16) {
            Text("test", modifier = Modifier.clickable {
                // Uses the context captured from LocalContext at the top of the function.
                Toast.makeText(context, "test", Toast.LENGTH_SHORT).show()
            })
        }
    }
}
