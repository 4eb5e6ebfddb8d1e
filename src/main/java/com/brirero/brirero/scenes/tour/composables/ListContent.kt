package com.brirero.brirero.scenes.tour.composables

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

/**
 * The highlights sheet: a swipeable list as tall as its box, with the navigation header and the
 * header above the rows.
 */
@Composable
fun BoxWithConstraintsScope.ListContent(
    sheetState: SwipeableBottomSheetState.List<SwipeableAnchors.QuarterHalf.Anchors>,
    header: @Composable () -> Unit,
    navigationHeader: @Composable () -> Unit,
    body: LazyListScope.() -> Unit,
) {
    val anchors = SwipeableAnchors.QuarterHalf(with(LocalDensity.current) { maxHeight.toPx() }, 255f)
    SwipeableListBottomSheet(maxHeight, sheetState, anchors.anchors, navigationHeader, header, body)
}
