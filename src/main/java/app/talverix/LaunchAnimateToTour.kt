/*
 * Smoothly scrolls a lazy list to the tour with the given id in a new coroutine, then runs the
 * optional callback.
 */
package app.talverix

import androidx.compose.foundation.lazy.LazyListState
import com.brirero.brirero.repositories.DownloadableTour
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchAnimateToTour(
    tourId: String?,
    scope: CoroutineScope,
    tours: List<DownloadableTour>,
    listState: LazyListState,
    onComplete: (() -> Unit)?
) {

    // A null id starts no coroutine.
    if (tourId == null) return

    scope.launch {

        val targetIndex = tours.indexOfFirst {
            it.tour.id == tourId
        }

        // An unknown id means no scroll and no callback.
        if (targetIndex == -1) return@launch

        listState.animateScrollToItem(targetIndex)

        onComplete?.invoke()
    }
}
