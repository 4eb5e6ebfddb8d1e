/*
 * Lays out the body of a bottom sheet for list content. It emits the top and bottom slots, then a
 * fixed-height white LazyColumn. The LazyColumn is driven by the list state stored in the sheet
 * state.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun SwipeableListBottomSheetContent(
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
    swipeableChildHeight: Dp,
    state: SwipeableBottomSheetState.List<*>,
    content:  LazyListScope.() -> Unit
) {
    topContent()
    bottomContent()

    // The cast throws ClassCastException unless the sheet state holds a LazyListState. Sharing
    // that state keeps the list's scroll position inside the sheet state.
    val scrollState = state.sheetInterface.scrollState as LazyListState

    LazyColumn(modifier = Modifier
        .fillMaxWidth()
        .height(swipeableChildHeight)
        .background(Color.White),
        state = scrollState
    ) {
        // Runs with LazyListScope as receiver, so callers declare item blocks that are composed
        // lazily rather than emitted all at once.
        content()
    }
}
