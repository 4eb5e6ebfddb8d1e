/*
 * Show the terms-of-use and privacy summaries before a tour, in two Compose layouts: one for a
 * phone-style screen and one for a car-style screen. Both read their text from string resources
 * and place two link buttons, indexed 0 and 1, and an accept button. TermsOfUse sends each link
 * through TermsNavigationAction with a NavDirections callback. TermsOfUseCar sends each link
 * through HtmlLinkAction with a title-and-HTML callback instead. Both call onComplete only when
 * the accept button is tapped.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDirections
import app.selveno.ui.HtmlLinkAction
import app.selveno.ui.ScrollFadeDrawer
import app.selveno.ui.TermsNavigationAction
import com.brirero.brirero.R
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoBodyText
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoTitleText
import com.brirero.brirero.scenes.views.composables.LinkButton
import com.brirero.brirero.scenes.views.composables.LogoImage
import com.brirero.brirero.scenes.views.composables.PrimaryButton

/**
 * Gives TermsOfUse no-op callbacks so the IDE preview can draw it without a navigation graph;
 * tapping any button in the preview does nothing.
 */
@Preview
@Composable
fun PreviewTermsOfUse() {
    Surface {
        TermsOfUse(onNavigate = {}, onComplete = {})
    }
}

/**
 * Phone layout: the whole column scrolls, so long summaries push the buttons down rather than
 * being clipped. Link taps go to onNavigate and the accept tap goes to onComplete.
 */
@Composable
fun TermsOfUse(
    onNavigate: (directions: NavDirections) -> Unit,
    onComplete: () -> Unit
) {
    // The scroll modifier comes after the horizontal padding, so the 30dp side margins stay fixed
    // while the content scrolls inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 30.dp,
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LogoImage(
            modifier = Modifier
                .padding(
                    top = 20.dp,
                    bottom = 20.dp,
                ),
            compact = false,
        )

        // The terms title and summary come before the privacy title and summary; the link buttons
        // below follow the same order.
        SelveNoTitleText(text = stringResource(id = R.string.tou_title))
        SelveNoBodyText(text = stringResource(id = R.string.tou_summary))

        SelveNoTitleText(text = stringResource(id = R.string.privacy_title))
        SelveNoBodyText(text = stringResource(id = R.string.privacy_summary))

        // Centers the two link buttons side by side, with 20dp of space above and below the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 20.dp,
                    bottom = 20.dp,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Reads resources here, during composition, because LocalContext can only be read in a
            // composable scope. The onClick lambdas run later, outside composition, and capture
            // this value.
            val resources = LocalContext.current.resources

            // Each tap builds a new TermsNavigationAction from the callback, the resources and
            // index 0, and then invokes it at once. Index 0 goes with the left title, and the
            // right button uses 1.
            LinkButton(
                text = stringResource(id = R.string.tou_privacy_left_button_title),
                onClick = {
                    TermsNavigationAction(
                        onNavigate,
                        resources,
                        0,
                    )()
                },
            )

            // Same path as the left button with index 1. Swapping the indices would swap which
            // document each title opens.
            LinkButton(
                text = stringResource(id = R.string.tou_privacy_right_button_title),
                onClick = {
                    TermsNavigationAction(
                        onNavigate,
                        resources,
                        1,
                    )()
                },
            )
        }

        // A weighted spacer is meant to take the column's leftover height, so the accept button
        // sits at the bottom when the content is short.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        // Primary button
        PrimaryButton(
            text = stringResource(id = R.string.tou_accept_button_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = 30.dp
                ),
            onClick = { onComplete() },
        )
    }
}

/**
 * Car layout: the same content, but only the summary area scrolls, under a fade drawer. Its links
 * report a string-resource title and an HtmlSource, not NavDirections.
 */
@Composable
fun TermsOfUseCar(
    onNavigate: (titleId: StringSource.res, html: HtmlSource) -> Unit,
    onComplete: () -> Unit
) {
    // Side padding comes from a dimension resource rather than a fixed dp value, so it can differ
    // by resource configuration.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.horizontally_padding_sides),
                end = dimensionResource(R.dimen.horizontally_padding_sides),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Gives the content 70% of the column height, which leaves the rest for the accept row.
        // For example, on a 400dp-tall column the content gets 280dp and the button row gets the
        // other 120dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The compact logo sits to the left of the text column, with 20dp of top
                    // padding to line it up with the title.
                    LogoImage(
                        modifier = Modifier
                            .padding(top = 20.dp),
                        compact = true,
                    )

                    // The scroll state is created once here and shared by the fade drawer and the
                    // scrolling column. Both must use the same instance so the drawing follows the
                    // actual scroll position.
                    val scrollState = rememberScrollState()

                    Column(
                        modifier = Modifier
                            .padding(start = 20.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        SelveNoTitleText(text = stringResource(id = R.string.tou_title))

                        // Offscreen compositing renders this box into its own layer first.
                        // Whatever ScrollFadeDrawer draws over the content is then blended against
                        // this box only, not against the screen behind it.
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier
                                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                                .drawWithContent(ScrollFadeDrawer(scrollState, 0)),
                        ) {
                            // Scrollable text content
                            Column(
                                modifier = Modifier
                                    .verticalScroll(scrollState),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Terms of Use summary
                                SelveNoBodyText(text = stringResource(id = R.string.tou_summary))

                                // Privacy title
                                SelveNoTitleText(text = stringResource(id = R.string.privacy_title))

                                // Privacy summary
                                SelveNoBodyText(text = stringResource(id = R.string.privacy_summary))

                                // Link buttons
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            top = 20.dp,
                                            bottom = 20.dp,
                                        ),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // Read during composition for the same reason as in
                                    // TermsOfUse; the HtmlLinkAction lambdas below capture it.
                                    val resources = LocalContext.current.resources

                                    // Left button
                                    LinkButton(
                                        text = stringResource(id = R.string.tou_privacy_left_button_title),
                                        onClick = {
                                            HtmlLinkAction(
                                                onNavigate,
                                                resources,
                                                0,
                                            )()
                                        },
                                    )

                                    // Right button
                                    LinkButton(
                                        text = stringResource(id = R.string.tou_privacy_right_button_title),
                                        onClick = {
                                            HtmlLinkAction(
                                                onNavigate,
                                                resources,
                                                1,
                                            )()
                                        },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // The accept button is kept outside the scrolling box, so it stays visible whatever the
        // scroll position, 25dp below the content area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 25.dp,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Primary button
            PrimaryButton(
                text = stringResource(id = R.string.tou_accept_button_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = 30.dp
                    ),
                onClick = { onComplete() },
            )
        }
    }
}
