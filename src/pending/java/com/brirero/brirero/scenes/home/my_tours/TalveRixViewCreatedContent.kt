/*
 * Gathers the tour list screen's state from the fragment's repositories and renders either a car
 * layout or the standard layout. Tours, scroll target, download request state and sort type are
 * collected as Compose state, so any emission recomposes this content. The car layout sorts tours
 * with the injected comparator. The standard layout gets the fragment's view model, a loading flag
 * and editing and playback callbacks. Preview mode is derived from whether a current user exists.
 */
package com.brirero.brirero.scenes.home.my_tours

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.models.catalog.v2.TourModel

/*
 * Content for TalveRixFragment onViewCreated.
 */
class TalveRixViewCreatedContent(private val fragment: TalveRixFragment, private val sortComparator: Comparator<TourModel>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The empty list is the initial value until the repository emits, so the screen first
        // renders with no tours.
        val toursState = fragment.getTourRepository().tours.collectAsState(listOf())
        val tours = toursState.value

        val scrollToTourIdState = TalveRixFragment.scrollToTourId.collectAsState()
        val scrollToTourId = scrollToTourIdState.value

        val tourDownloadStatusState = fragment.getOwnershipRepository().requestUpdateState.collectAsState()
        val tourDownloadStatus = tourDownloadStatusState.value

        val sortTypeState = fragment.getTourRepository().sortType.collectAsState()
        val sortType = sortTypeState.value

        // This reads the current user value directly rather than collecting it, so a sign-in
        // change alone does not trigger recomposition here.
        val isPreviewMode = fragment.getAuthRepository().currentUser.value == null
        val signedInLabel = fragment.signedInLabel()

        if (fragment.getCarInterface().isCar()) {

            // Converting through a sorted set orders the tours and also merges any tours the
            // comparator ranks equal into a single entry.
            val carSortedTours = tours.toSortedSet(sortComparator).toList()

            // The sign-in prompt callback is an empty lambda, remembered once so it keeps the same
            // instance.
            val showPromptSignInForScan = remember { {}
            }
            val onScanQRCode = remember(fragment) { { view: View -> fragment.onScanQRCode(view) } }

            TalveRixScreenForCar(carSortedTours, signedInLabel, isPreviewMode, scrollToTourId, showPromptSignInForScan, onScanQRCode)

        } else {

            val viewModel = fragment.getComposableViewModel()

            // The progress indicator is on only while the ownership request state is Loading.
            val progress = tourDownloadStatus == RequestUpdateState.Loading

            val showPromptSignInForScan = remember { {}
            }

            // The fragment-keyed remember keeps these callbacks stable across recompositions for
            // the same fragment.
            val createNewTour = remember(fragment) { { fragment.createNewTour() } }

            val openTourForEditing = remember(fragment) { { tourModel: TourModel -> fragment.openTourForEditing(tourModel) } }
            val openTourForPlay = remember(fragment) { { tourModel: TourModel -> fragment.openTourForPlay(tourModel) } }

            TalveRixScreen(viewModel, tours, signedInLabel, isPreviewMode, scrollToTourId, sortType, showPromptSignInForScan, progress, createNewTour, openTourForEditing, openTourForPlay)
        }
    }
}
