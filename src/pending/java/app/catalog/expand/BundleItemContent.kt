/*
 * Draws one bundle as a cover image that switches an overlay on and off when tapped. The expanded
 * state is a MutableState owned by the caller, so the caller can read it or reset it. When it is
 * true, a price tag at the top left and the bundle title at the bottom left are drawn over the
 * image.
 */
package app.catalog.expand

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.scenes.home.catalog.expand.PriceTag
import com.brirero.brirero.scenes.views.composables.AsyncImageWithLoadingAnimation
import com.brirero.brirero.scenes.views.composables.header3Style
import androidx.compose.material.Text

@Composable
fun BundleItemContent(item: BundleModel, expanded: MutableState<Boolean>) {
    Box(contentAlignment = Alignment.TopStart) {
        // The camera drawable is shown while the cover loads, and the default cover is shown if
        // loading fails. The title doubles as the content description.
        AsyncImageWithLoadingAnimation(
            model = item.coverImageUri,
            placeholder = R.drawable.ic_camera,
            error = R.drawable.ic_default_cover_background,
            contentDescription = item.descriptionText.title,
            fadeIn = true,
            onClick = { expanded.value = !expanded.value }
        )
        // Reading expanded.value here makes this block recompose each time the image's onClick
        // flips the value.
        if (expanded.value) {
            PriceTag(
                modifier = Modifier
                    .padding(start = 8.dp, top = 4.dp)
                    .align(Alignment.TopStart),
                value = item
            )
            // The explicit BottomStart alignment overrides the Box's TopStart default, so the
            // title sits at the bottom and the price tag stays at the top.
            Text(
                text = item.descriptionText.title,
                style = header3Style(),
                color = colorResource(R.color.main_light),
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }
}
