package app.tour

import com.brirero.brirero.scenes.tour.composables.SwipeableAnchors
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState

class SheetAnimateTo(
    private val sheetState: SwipeableBottomSheetState.List,
    private val targetAnchor: SwipeableAnchors.QuarterHalf.Anchors,
) {
    /**
     * Suspends until the animation to targetAnchor ends, so it must be called from a coroutine.
     */
    suspend fun animateSheet() {
        sheetState.sheetInterface.swipeableState.animateTo(
            targetAnchor
        )
    }
}
