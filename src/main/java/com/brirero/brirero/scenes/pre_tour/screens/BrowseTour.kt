/*
 * Builds the browse-tour screen through SelveNoContent with named arguments, a shared body lambda
 * and a continue button wired to continueClicked.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import app.selveno.ui.BrowseTourButton

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// The first parameter of SelveNoContent is left at its default value.
@Composable
fun BrowseTour(continueClicked: () -> Unit) =
    SelveNoContent(screen = SelveNoScreen.BrowseTour, content = ComposableSingletonsBrowseTour.browseTourContent) { BrowseTourButton(continueClicked) }

/**
 * Shows the screen inside a Surface with a no-op continue handler.
 */
@Preview
@Composable
fun PreviewBrowseTour() = Surface(content = ComposableSingletonsBrowseTour.previewBrowseTourContent)
