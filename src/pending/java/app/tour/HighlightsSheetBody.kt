/*
 * Composable body of the highlights sheet: it builds remembered click handlers, draws the anchor
 * bar, then copies the sheet's current anchor into the shared expanded and canScrollUp states on
 * each recomposition. Because expandedState is read for the bar before it is written, the bar
 * shows the value from the previous composition.
 */
package app.tour

import androidx.compose.material.ExperimentalMaterialApi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dispatch2.DeferredAction
import app.sheet.OpenRegionLambda
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.scenes.tour.composables.HighlightsListAnchorBar
import com.brirero.brirero.scenes.tour.composables.SwipeableAnchors
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState
import kotlinx.coroutines.CoroutineScope

class HighlightsSheetBody(
    private val highlightsState: MutableState<List<TourHighlightModel>>,
    private val expandedState: MutableState<Boolean>,
    private val highlightList: java.util.ArrayList<TourHighlightModel>,
    private val scope: CoroutineScope,
    private val sheetState: SwipeableBottomSheetState.List<SwipeableAnchors.QuarterHalf.Anchors>,
    private val canScrollUp: MutableState<Boolean>
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {
        // The list must not be empty; index 0 on an empty list throws.
        val rootParent = highlightsState.value[0].isRootParent

        // Rebuilt only when highlightList stops being equal to the last one; highlightsState is
        // captured, not keyed.
        val onHighlightClick = remember(highlightList) {
            DeferredAction(
                17,
                highlightsState,
                highlightList
            )
        }

        val onOpenClick =
            remember(scope, sheetState) {
                OpenRegionLambda(
                    scope,
                    sheetState,
                    expandedState,
                    1
                )
            }

        HighlightsListAnchorBar(
            rootParent,
            expandedState.value,
            onHighlightClick,
            onOpenClick
        )

        // Anchors are compared by their string form, and anything other than COLLAPSED counts as
        // expanded.
        expandedState.value =
            sheetState.sheetInterface.swipeableState.currentValue.toString() !=
                    SwipeableAnchors.QuarterHalf.Anchors.COLLAPSED.toString()

        // Scrolling up is allowed unless the sheet is fully EXPANDED. For example, COLLAPSED gives
        // expanded=false and canScrollUp=true, while EXPANDED gives true and false.
        canScrollUp.value =
            sheetState.sheetInterface.swipeableState.currentValue.toString() !=
                    SwipeableAnchors.QuarterHalf.Anchors.EXPANDED.toString()
    }
}
