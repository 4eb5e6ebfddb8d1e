/*
 * Shows a tour's cover image and, once the image has finished loading, overlays a price tag at its
 * top-left corner. showPrice belongs to the caller, so the flag is shared with whoever created
 * this object and outlives it. The image's load callback sets the flag to true, and nothing here
 * resets it.
 */
package app.catalog.expand

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.home.catalog.expand.PriceTag
import com.brirero.brirero.scenes.views.composables.AsyncImageWithLoadingAnimation

class TourCoverContent(
    private val tour: TourModel,
    private val showPrice: MutableState<Boolean>,

    ) {
    @Composable
    fun Content() {
        Box(modifier = Modifier) {
            // The onLoaded callback is remembered, so the same lambda instance is reused across
            // recompositions instead of being rebuilt each time.
            AsyncImageWithLoadingAnimation(
                tour.coverImageUri,
                R.raw.loading_animation,
                R.drawable.ic_image_24px,
                tour.descriptionText.title,
                false,
                onLoaded = remember { { showPrice.value = true } }
            )
            if (showPrice.value) {
                PriceTag(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 4.dp)
                        .align(Alignment.TopStart),
                    catalogEntry = tour
                )
            }
        }
    }
}
