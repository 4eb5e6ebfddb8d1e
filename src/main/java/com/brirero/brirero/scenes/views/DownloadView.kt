/*
 * Compose badges that label a guide's action: download, play, update, or a ring showing update
 * progress. DownloadView and PlayView ask CarInterface, fetched through getKoinInstance, whether
 * the app runs in car mode, and pick their label from that. Both add the point count from
 * GuidesList.instance.numPOI after a bullet. Those two views and UpdateView all place one
 * DownloadText inside the shared DownloadBackground card. UpdatingView draws its own black circle
 * instead, and each view has a preview wrapped in a Surface.
 */
package com.brirero.brirero.scenes.views

import androidx.annotation.FloatRange
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.bodyXSmallEmphasisStyle
import com.brirero.brirero.utilities.car.CarInterface

@Composable
fun DownloadView(modifier: Modifier = Modifier) {
    // Read on every composition; car mode shows the play label instead of download, but keeps the
    // point count.
    val isCarHandled = getKoinInstance<CarInterface>().isCar()
    DownloadBackground(modifier = modifier) {
        if (isCarHandled) {
            // Play + points
            DownloadText(
                text = "${stringResource(id = R.string.play)} \u2022 ${
                    stringResource(R.string.number_of_points, GuidesList.instance.numPOI)
                }"
            )
        } else {
            // Download + points
            DownloadText(
                text = "${stringResource(id = R.string.download)} \u2022 ${
                    stringResource(R.string.number_of_points, GuidesList.instance.numPOI)
                }"
            )
        }
    }
}

@Preview
@Composable
fun DownloadViewPreview() {
    Surface {
        DownloadView()
    }
}

@Composable
fun PlayView(modifier: Modifier = Modifier) {
    // Unlike DownloadView, only car mode adds the point count; outside it the label is the bare
    // play text.
    val isCarHandled = getKoinInstance<CarInterface>().isCar()
    DownloadBackground(modifier = modifier) {
        if (isCarHandled) {
            // Play + points
            DownloadText(
                text = "${stringResource(id = R.string.play)} \u2022 ${
                    stringResource(R.string.number_of_points, GuidesList.instance.numPOI)
                }"
            )
        } else {
            // Play
            DownloadText(text = stringResource(id = R.string.play))
        }
    }
}

@Preview
@Composable
fun PlayViewPreview() {
    Surface {
        PlayView()
    }
}

@Composable
fun UpdateView(modifier: Modifier = Modifier) {
    // Does not consult CarInterface, so the label is the same in both modes.
    DownloadBackground(modifier = modifier) {
        // Update
        DownloadText(text = stringResource(R.string.update))
    }
}

@Preview
@Composable
fun UpdateViewPreview() {
    Surface {
        UpdateView()
    }
}

@Composable
fun UpdatingView(
    modifier: Modifier = Modifier,
    @FloatRange(from = 0.0, to = 1.0) progress: Float = 0.0f
) {
    // The 40dp outer circle holds both indicators.
    val size = 40.dp
    val padding = 5.dp
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // Padding is applied before size, so the 35dp request is held to the 30dp left inside the
        // 40dp box after 5dp per side.
        val circularModifier = Modifier
            .padding(padding)
            .size(size - padding)
        val strokeWidth = 2.dp
        // Full grey track behind the progress arc
        CircularProgressIndicator(
            color = Color(0xFF808080),
            progress = 1f,
            modifier = circularModifier,
            strokeWidth = strokeWidth
        )
        // Drawn after the grey track, so it paints over it; with progress 0.7, seventy percent of
        // the ring turns yellow.
        CircularProgressIndicator(
            color = colorResource(id = R.color.Yellow),
            progress = progress,
            modifier = circularModifier,
            strokeWidth = strokeWidth
        )
    }
}

@Preview
@Composable
fun UpdatingViewPreview() {
    Surface {
        // A fixed 0.7 so the preview shows a partly filled ring.
        UpdatingView(progress = 0.7f)
    }
}

/**
 * Translucent black card at 60% alpha with no elevation shadow, rounded by the radius_XL
 * dimension; every label view places its text here.
 */
@Composable
private fun DownloadBackground(
    modifier: Modifier,
    content: @Composable () -> Unit
) = Card(
    modifier = modifier,
    shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_XL)),
    backgroundColor = Color.Black.copy(alpha = 0.6f),
    elevation = 0.dp,
    content = content
)

/**
 * Uppercases the text and colours it yellow; the default empty text draws nothing visible.
 */
@Composable
internal fun DownloadText(
    modifier: Modifier = Modifier,
    text: String = ""
) = Text(
    text = text.uppercase(),
    modifier = modifier,
    color = colorResource(R.color.Yellow),
    style = bodyXSmallEmphasisStyle()
)
