/*
 * Composable that shows the highlights as a swipeable bottom sheet sized to the enclosing box. It
 * converts the box height to pixels, derives anchors through QuarterHalf, and passes the sheet a
 * remembered click dispatcher that shares a scroll-target state.
 */
package app.tour

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import app.cache.DispatchFunction
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.scenes.tour.composables.SwipeableAnchors
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState
import com.brirero.brirero.scenes.tour.composables.SwipeableListBottomSheet

class HighlightsSheetContent(
    private val sheetState: SwipeableBottomSheetState.List<SwipeableAnchors.QuarterHalf.Anchors>,
    private val collapsedContent: @Composable () -> Unit,
    private val expandedContent: @Composable () -> Unit,
    private val highlights: List<TourHighlightModel>,
    private val onHighlightClick: (TourHighlightModel) -> Unit,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Anchors work in pixels, so the dp height is converted with the current density; for
        // example, 800dp at density 2 gives 1600f.
        val sheetBodyHeightValue = with(LocalDensity.current) { scope.maxHeight.toPx() }

        val bodyHeightQuarterVal = SwipeableAnchors.QuarterHalf(sheetBodyHeightValue, 255f)

        // Remembered so that values written by the dispatcher survive recomposition; it starts at
        // -1.
        val scrollToItem = remember { mutableStateOf(-1) }

        // Recreated when the highlights or the click callback change, while scrollToItem stays the
        // same state object.
        val warningOnClick = remember(
            highlights,
            onHighlightClick
        ) {
            DispatchFunction(
                highlights,
                scrollToItem,
                onHighlightClick
            )
        }

        val bodyHeightAnchors = bodyHeightQuarterVal.anchors

        SwipeableListBottomSheet(
            scope.maxHeight,
            sheetState,
            bodyHeightAnchors,
            collapsedContent,
            expandedContent,
            warningOnClick
        )

    }
}
