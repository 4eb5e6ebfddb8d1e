/*
 * Shows a tour's cover image with a details overlay stacked on top, both centred in a Box. The
 * overlay is always composed but stays fully transparent until the shared overlayVisible state
 * becomes true. The lambda handed to the image sets that state. Because the caller supplies the
 * MutableState, the change recomposes this content and is also seen by its owner.
 */
package app.talverix

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.brirero.brirero.R
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.MyTourDetailsOverlay
import com.brirero.brirero.scenes.views.composables.AsyncImageWithLoadingAnimation

class MyTourEntryContent(
  val downloadableTour: DownloadableTour,
  val overlayVisible: MutableState<Boolean>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // A missing cover URI passes null to the image. The last lambda is remembered, so the same
        // instance is reused across recompositions.
        AsyncImageWithLoadingAnimation(downloadableTour.tour.coverImageUri?.let { android.net.Uri.parse(it) }, R.raw.loading_animation, R.drawable.ic_no_image, downloadableTour.tour.title, true, Modifier.matchParentSize(), remember { { overlayVisible.value = true } })
        // Alpha 0 hides the overlay while it still takes part in layout.
        Box(modifier = Modifier.alpha(if (overlayVisible.value) 1f else 0f), contentAlignment = Alignment.Center) {
          MyTourDetailsOverlay(tour = downloadableTour, )
        }
      }
  }
}
