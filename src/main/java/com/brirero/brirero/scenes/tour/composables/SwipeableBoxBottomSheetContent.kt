/*
 * Lays out the body of a bottom sheet for free-form content. It first emits the top and bottom
 * slots, then a fixed-height white Box. The Box scrolls vertically using the scroll state stored
 * in the sheet state.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun SwipeableBoxBottomSheetContent(
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
    swipeableChildHeight: Dp,
    state: SwipeableBottomSheetState.Box<*>,
    content:  @Composable () -> Unit
) {
    topContent()
    bottomContent()

    // The `as` cast throws ClassCastException unless the sheet state holds a ScrollState. Using
    // that shared object keeps the Box's scroll position inside the sheet state.
    val scrollState = state.sheetInterface.scrollState as ScrollState

    Box(modifier = Modifier
        .fillMaxWidth()
        .height(swipeableChildHeight)
        .background(Color.White)
        .verticalScroll(scrollState)) {
        content()
    }
}
