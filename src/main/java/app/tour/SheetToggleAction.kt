/*
 * Moves the tour's bottom sheet according to the view model's firstRun flag. False collapses the
 * sheet and clears sheetExpanded; true expands it.
 */
package app.tour

import androidx.compose.material.ExperimentalMaterialApi

import androidx.compose.runtime.MutableState
import com.brirero.brirero.scenes.tour.TourViewModel
import com.brirero.brirero.scenes.tour.composables.SwipeableAnchors
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState

class SheetToggleAction(
    private val sheetState: SwipeableBottomSheetState.List<SwipeableAnchors.QuarterHalf.Anchors>,
    private val viewModel: TourViewModel,
    private val sheetExpanded: MutableState<Boolean>
) {
    @OptIn(ExperimentalMaterialApi::class)
    suspend fun toggleSheet() {
        val targetAnchor =
            if (viewModel.firstRun) SwipeableAnchors.QuarterHalf.Anchors.EXPANDED
            else {
                // Cleared before the animation starts, so observers see the sheet as collapsed
                // while it moves.
                sheetExpanded.value = false
                SwipeableAnchors.QuarterHalf.Anchors.COLLAPSED
            }

        sheetState.sheetInterface.swipeableState.animateTo(targetAnchor)
        // Set only after animateTo returns, so every later call expands the sheet. If the
        // animation is cancelled, the flag stays as it was.
        viewModel.firstRun = true
    }
}
