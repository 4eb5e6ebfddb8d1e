/*
 * Shows the tour-too-far screen through SelveNoContent, with fixed body content and a footer whose
 * back and browse buttons call the given handlers.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import app.selveno.ui.TourTooFarButtons
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewTourTooFar() {
    Surface(color = Color.DarkGray) {
        TourTooFar(true, {}, {})
    }
}

@Composable
fun TourTooFar(
    visible: Boolean,
    backClicked: () -> Unit,
    browseTourClicked: () -> Unit
) {
    SelveNoContent(
        visible,
        SelveNoScreen.TourTooFar,
        content = ComposableSingletonsTourTooFar.tourTooFarContent,
        footerContent = { TourTooFarButtons(backClicked, browseTourClicked)(this) }
    )
}
