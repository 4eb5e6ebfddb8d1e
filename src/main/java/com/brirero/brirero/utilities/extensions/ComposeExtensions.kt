package com.brirero.brirero.utilities.extensions

import androidx.annotation.PluralsRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.Dp

import com.brirero.brirero.R

/** Start and end padding shared by the screens' content. */
val Modifier.baseStartEndPadding: Modifier
    @Composable
    get() = this.padding(
        start = dimensionResource(R.dimen.base_content_start_end_spacing),
        end = dimensionResource(R.dimen.base_content_start_end_spacing)
    )

/** Spacing between the items of a list or a row of tiles. */
val Arrangement.listItemPadding: Arrangement.HorizontalOrVertical
    @Composable
    get() = spacedBy(dimensionResource(R.dimen.list_item_padding))

/** How many tiles one row of a list holds. */
val listChunkSize: Int
    @Composable
    get() = integerResource(R.integer.list_chunk_size)

/** How many tour plan tiles one row holds. */
@Composable
fun getPlanYourTripChunkSize(): Int = integerResource(R.integer.plan_your_trip_chunk_size)

/** How many of a bundle's tours show before the show-all button. */
@Composable
fun getBundleIncludedToursChunk(): Int = integerResource(R.integer.bundle_included_tours_chunk)

/** A quantity string formatted with its count. */
@Composable
@ReadOnlyComposable
fun pluralResource(@PluralsRes id: Int, count: Int): String =
    LocalContext.current.resources.getQuantityString(id, count, count)

/** Cuts the given space off the bottom of the content's measured height. */
fun Modifier.crop(bottom: Dp): Modifier = this.layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.width, (placeable.height - bottom.roundToPx()).coerceAtLeast(0)) {
        placeable.placeRelative(0, 0)
    }
}

/** Sets the content, disposing the composition when the view tree's lifecycle is destroyed. */
fun ComposeView.setContentWithCompositionStrategy(content: @Composable () -> Unit) {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent(content)
}
