/*
 * Returns the tour map to its unselected state. It clears the map's highlight and the view model's
 * highlight detail straight away. Then, in a coroutine, it marks the sheet as not expanded and
 * collapses the bottom sheet.
 */
package app.tour

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import com.brirero.brirero.scenes.tour.TourViewModel
import com.brirero.brirero.scenes.tour.composables.SwipeableAnchors
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState
import com.brirero.brirero.utilities.map.carto.CartoMapView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
fun resetMapState(
    mapView: CartoMapView,
    viewModel: TourViewModel,
    scope: CoroutineScope,
    sheetState: SwipeableBottomSheetState.List<SwipeableAnchors.QuarterHalf.Anchors>,
    expandedState: MutableState<Boolean>
) {
    mapView.deselectHighlight()
    viewModel.highlightDetail(title = "", path = "")

    // animateTo suspends until the animation ends, so it needs the coroutine; expandedState is set
    // to false before the animation starts.
    scope.launch {
        expandedState.value = false
        sheetState.sheetInterface.swipeableState.animateTo(SwipeableAnchors.QuarterHalf.Anchors.COLLAPSED)
    }
}
