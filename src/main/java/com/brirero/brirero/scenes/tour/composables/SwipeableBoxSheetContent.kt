/*
 * Builds a sample box-style bottom sheet sized from the height available to it. It turns the
 * constraint height into pixel anchors and starts the sheet state at the quarter anchor. It then
 * fills the sheet with sixteen placeholder text rows.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun BoxWithConstraintsScope.SwipeableBoxSheetContent() {
    val context = LocalContext.current
    val density = LocalDensity.current
    // maxHeight comes from the BoxWithConstraintsScope receiver and is turned into pixels at the
    // current density. For example, 800dp at density 2 gives 1600f; 120f is passed through
    // unchanged.
    val anchors = SwipeableAnchors.QuarterHalf(with(density) { maxHeight.toPx() }, 120f)
    val sheetState = SwipeableBottomSheetBoxContentState(SwipeableAnchors.QuarterHalf.Anchors.QUARTER)

        // This Text is emitted before the sheet call, so it sits outside the sheet content.
        Text("test")
    SwipeableBoxBottomSheet( bottomSheetState = sheetState, sheetHeight = 100.dp, anchorStates = anchors.anchors, mapAttributionsText = { Text("test") }, header = { Text("test") }) {
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
        Text("test")
    }
}
