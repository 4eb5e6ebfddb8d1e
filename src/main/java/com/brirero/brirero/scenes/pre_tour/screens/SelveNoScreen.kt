/*
 * Lays out a pre-tour information screen in one of two arrangements: a stacked phone layout, or a
 * side-by-side layout when isCar is true. Both arrangements pick an oval image for the given
 * SelveNoScreen value and show that screen's title from its string resources. Caller-supplied body
 * content goes in a vertically scrolling column, and caller-supplied footer content goes in a
 * centred row. The body is drawn into an offscreen layer so a DstOut gradient can erase its bottom
 * edge while the shared scrollState still has content below. SelveNoContent decides the layout and
 * delegates to selveNoCarContent for the car case.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoTitleText
import com.brirero.brirero.scenes.views.composables.SelveNoOvalImage

/**
 * isCar defaults to false, so callers get the phone layout unless they ask otherwise. The content
 * lambdas run in ColumnScope and RowScope, so callers can use column and row modifiers such as
 * weight.
 */
@Composable
fun SelveNoContent(
    isCar: Boolean = false,
    screen: SelveNoScreen,
    content: @Composable ColumnScope.() -> Unit,
    footerContent: @Composable RowScope.() -> Unit
) {
    if (isCar) {
        // The return that follows stops the phone layout from also being composed underneath the
        // car layout.
        selveNoCarContent(screen, content, footerContent)
        return
    }
    Box(modifier = Modifier) {
        // One remembered scrollState is read both by verticalScroll and by the fade drawing below.
        // The fade therefore tracks the real scroll position across recompositions.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .padding(top = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //region Image
            SelveNoOvalImage(
                modifier = Modifier.size(175.dp),
                drawableRes = when (screen) {
                    // This when has no else branch, so every SelveNoScreen needs a branch here and
                    // in the car layout. HowTourWorks and TourTooFar share one image.
                    SelveNoScreen.WhereToStart -> R.drawable.pre_tour_where_to_start_image
                    SelveNoScreen.SoundCheck -> R.drawable.pre_tour_sound_check_image
                    SelveNoScreen.HowTourWorks, SelveNoScreen.TourTooFar -> R.drawable.pre_tour_gps_tracking_image
                    SelveNoScreen.BatteryAndCharging -> R.drawable.pre_tour_battery_image
                    SelveNoScreen.BrowseTour -> R.drawable.pre_tour_browse_tour_image
                },
                contentDescription = stringResource(screen.imageDescriptionId()),
            )
            //endregion
            //region Title
            SelveNoTitleText(
                modifier = Modifier.padding(top = 20.dp),
                text = stringResource(screen.titleId())
            )
            //endregion
            //region Content
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        // Children are drawn first so the DstOut rectangle has pixels to erase.
                        // The Offscreen compositing strategy set just above confines that erase to
                        // this layer instead of punching through to whatever lies behind it.
                        drawContent()
                        // fade out the bottom edge while there is more to scroll
                        if (scrollState.canScrollForward) {
                            // Worked example: in a box 300 dp tall the gradient stays transparent
                            // down to 240 dp and reaches opaque black at 300 dp. DstOut then keeps
                            // the top 240 dp and fades the last 60 dp out completely.
                            drawRect(
                                brush = Brush.verticalGradient(
                                    0.8f to Color.Transparent,
                                    1f to Color.Black
                                ),
                                blendMode = BlendMode.DstOut
                            )
                        }
                    }
            ) {
                // The enclosing box uses weight(1f, fill = false), so it shrinks to short content
                // but never grows past the space left after the footer. When content is taller
                // than that space, this column scrolls instead of pushing the footer off screen.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    content()
                }
            }
            //endregion
            //region Footer
            // footer
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The footer is not weighted, so Column measures it before the weighted content
                // box and it stays pinned below the scroll area.
                footerContent()
            }
            //endregion
        }
    }
}

/**
 * Places the image on the left and the title plus scrolling body on the right, inside a row
 * limited to 65% of the height, with the footer centred underneath.
 */
@Composable
fun selveNoCarContent(
    screen: SelveNoScreen,
    content: @Composable ColumnScope.() -> Unit,
    footerContent: @Composable RowScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.left_abstract_car_padding),
                end = dimensionResource(R.dimen.left_abstract_car_padding)
            )
            .padding(vertical = 30.dp)
    ) {
        // With fillMaxHeight(0.65f), a 600 dp tall column gives this row 390 dp. The rest is left
        // for the 50 dp footer gap and the footer itself.
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .fillMaxHeight(fraction = 0.65f),
            horizontalArrangement = Arrangement.spacedBy(40.dp),
        ) {
            //region Image
            SelveNoOvalImage(
                modifier = Modifier
                    .size(245.dp)
                    .padding(top = 30.dp),
                drawableRes = when (screen) {
                    // This when must stay in step with the one in the phone layout. Adding a
                    // SelveNoScreen value means adding a branch in both places.
                    SelveNoScreen.WhereToStart -> R.drawable.pre_tour_where_to_start_image
                    SelveNoScreen.SoundCheck -> R.drawable.pre_tour_sound_check_image
                    SelveNoScreen.HowTourWorks, SelveNoScreen.TourTooFar -> R.drawable.pre_tour_gps_tracking_image
                    SelveNoScreen.BatteryAndCharging -> R.drawable.pre_tour_battery_image
                    SelveNoScreen.BrowseTour -> R.drawable.pre_tour_browse_tour_image
                },
                contentDescription = stringResource(screen.imageDescriptionId()),
            )
            //endregion

            val scrollState = rememberScrollState()
            // The title is measured first, and the content box gets the height left over in the
            // row. The scroll state declared just above lets the body scroll within that
            // remainder.
            Column(
                modifier = Modifier.padding(start = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //region Title
                SelveNoTitleText(
                    text = stringResource(screen.titleId())
                )
                //endregion
                //region Content
                Box(
                    modifier = Modifier
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                        .drawWithContent {
                            // Drawing follows the same order and uses the same offscreen reasoning
                            // as the phone layout, so the fade only erases this body.
                            drawContent()
                            // fade out the bottom edge while there is more to scroll
                            if (scrollState.canScrollForward) {
                                drawRect(
                                    brush = Brush.verticalGradient(
                                        0.8f to Color.Transparent,
                                        1f to Color.Black
                                    ),
                                    blendMode = BlendMode.DstOut
                                )
                            }
                        }
                ) {
                    // Unlike the phone layout, the box around this column has no weight. Its
                    // height limit comes only from the 65% row bound minus the title.
                    Column(
                        modifier = Modifier
                            .verticalScroll(scrollState),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        content()
                    }
                }
                //endregion
            }
        }
        //region Footer
        // footer
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // The footer follows the row with a 50 dp gap and sets no bottom padding. The outer
            // column's 30 dp vertical padding provides the gap at the screen edge.
            footerContent()
        }
        //endregion
    }
}
