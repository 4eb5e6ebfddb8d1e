/*
 * Describes what a swipeable bottom sheet exposes: its swipe state over anchors of type T, a
 * scroll state, and whether scroll content is at its top.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.compose.material.ExperimentalMaterialApi

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.material.SwipeableState

@OptIn(ExperimentalMaterialApi::class)
interface SwipeableBottomSheetInterface<T> {
  val swipeableState: SwipeableState<T>
  fun atTopOfScrollContent(): Boolean
  val scrollState: ScrollableState
}
