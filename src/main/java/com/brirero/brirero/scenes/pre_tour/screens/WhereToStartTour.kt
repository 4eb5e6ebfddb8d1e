/*
 * Lays out the where-to-start screen: a label showing the given text as its body and a footer with
 * more-info and continue buttons.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import app.selveno.ui.ScreenLabel
import app.selveno.ui.WhereToStartTourContent
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewWhereToStartTour(){
    Surface {
        WhereToStartTour("", true, {}, {})
    }
}
@Composable
fun WhereToStartTour(whereToStartContent: String, wide: Boolean, moreInfoClicked: () -> Unit, continueClicked: () -> Unit){
    // One wide flag feeds both SelveNoContent's first argument and WhereToStartContent, so they
    // always change together.
    SelveNoContent(
        wide,
        SelveNoScreen.WhereToStart,
        content = {
            ScreenLabel(whereToStartContent, 0)(this)
        },
        footerContent = {
            WhereToStartTourContent(moreInfoClicked, continueClicked, wide)
        }
    )
}
