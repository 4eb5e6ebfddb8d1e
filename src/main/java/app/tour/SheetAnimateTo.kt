/*
 * Runs one suspending animation of a quarter-half bottom sheet to the anchor fixed at
 * construction.
 */
package app.tour

import androidx.compose.material.ExperimentalMaterialApi

import com.brirero.brirero.scenes.tour.composables.SwipeableAnchors
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState

class SheetAnimateTo(
    private val sheetState: SwipeableBottomSheetState.List<SwipeableAnchors.QuarterHalf.Anchors>,
    private val targetAnchor: SwipeableAnchors.QuarterHalf.Anchors,
) {
    @OptIn(ExperimentalMaterialApi::class)
    suspend fun animateSheet() {
        // Suspends until the swipe animation finishes or is cancelled.
        sheetState.sheetInterface.swipeableState.animateTo(
            targetAnchor
        )
    }
}
