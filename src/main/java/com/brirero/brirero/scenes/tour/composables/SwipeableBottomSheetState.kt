/*
 * Tags a sheet interface as either list or box content, and both variants carry the same
 * interface.
 */
package com.brirero.brirero.scenes.tour.composables

sealed class SwipeableBottomSheetState<T>(val sheetInterface: SwipeableBottomSheetInterface<T>) {
  class List<T>(sheetInterface: SwipeableBottomSheetInterface<T>) :
    SwipeableBottomSheetState<T>(sheetInterface)
  class Box<T>(sheetInterface: SwipeableBottomSheetInterface<T>) :
    SwipeableBottomSheetState<T>(sheetInterface)
}
