/*
 * Shows a region image filling its box, with a loading animation and a dimmer placeholder until it
 * loads. The title over the image depends only on showTitle, a state the caller owns. That state
 * is also handed to a StateSetterAction, which runs when the image reports that it has loaded.
 */
package catalog.ui

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.AsyncImageWithLoadingAnimation
import com.brirero.brirero.scenes.views.composables.header3Style

// Region image filling its box; the title is drawn over it while showTitle is set.
@Composable
internal fun RegionImageContent(imageUri: Uri?, title: String, showTitle: MutableState<Boolean>) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // With remember, one action instance is kept across recompositions instead of a new one on
        // each pass.
        val onClick = remember { StateSetterAction(showTitle, 0) }
        AsyncImageWithLoadingAnimation(
            imageUri = imageUri,
            lottieLoadingId = R.raw.loading_animation,
            placeholder = R.drawable.region_loading_animation_dimmer,
            description = title,
            showLoadingOverlay = true,
            onLoaded = { onClick() },
        )
        if (showTitle.value) {
            // The Box aligns children TopStart, so the title sets its own BottomStart alignment to
            // sit at the lower left, inset by 16dp.
            Text(
                text = title,
                modifier = Modifier.padding(16.dp).align(Alignment.BottomStart),
                color = colorResource(R.color.color_ins_white),
                style = header3Style(),
            )
        }
    }
}
