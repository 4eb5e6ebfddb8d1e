/*
 * Builds the page that explains how the tour works. HowTheTourWorks passes SelveNoContent a
 * left-aligned column for the body and a footer button that reports completion through onComplete.
 * TableRow lays out one row: a narrow centred slot for the caller's content, next to a title and a
 * description.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.selveno.ui.PrimaryButtonContent
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoBodyText
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoSubHeaderText

@Composable
fun HowTheTourWorks(
    showNavigation: Boolean,
    isAltLabel: Boolean,
    onComplete: () -> Unit
) {
    // showNavigation is passed on as isCar, and the screen key tells SelveNoContent which page it
    // is drawing.
    SelveNoContent(
        isCar = showNavigation,
        screen = SelveNoScreen.HowTourWorks,
        content = {
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(top = 10.dp)
            ) {
                ComposableSingletonsHowTheTourWorks.howTheTourWorksPart6(this)
            }
        },
        footerContent = { PrimaryButtonContent(isAltLabel, onComplete)(this) }
    )
}

@Preview
@Composable
fun PreviewHowTheTourWork() {
    Surface {
        ComposableSingletonsHowTheTourWorks.howTheTourWorksPart7()
    }
}

@Composable
fun TableRow(
    title: String,
    description: String,
    row: @Composable RowScope.(Modifier) -> Unit,
) {
    Row(
        modifier = Modifier.padding(vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 0.15 and 0.6 split the row's free width in a 1:4 ratio. For example, a 300 dp
        // free width gives the slot 60 dp and the text 240 dp, before the text's 10 dp start
        // padding.
        Column(modifier = Modifier.weight(0.15f)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The slot receives a bare Modifier, so any sizing is left to the caller's lambda.
                row(Modifier)
            }
        }
        Column(modifier = Modifier
            .weight(0.6f)
            .padding(start = 10.dp)) {
            SelveNoSubHeaderText(text = title)
            SelveNoBodyText(text = description)
        }
    }
}
