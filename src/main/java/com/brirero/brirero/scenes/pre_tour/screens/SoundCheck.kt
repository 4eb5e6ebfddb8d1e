/*
 * Builds the sound-check screen: SelveNoContent gets a body with the audio button and its loading
 * state, plus a footer with the two answer buttons.
 */
package com.brirero.brirero.scenes.pre_tour.screens

import app.selveno.ui.SoundCheckButtons
import app.selveno.ui.SoundCheckContent
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewSoundCheck(){
    Surface {
        // Preview shows the car, not-loading state with no-op handlers.
        SoundCheck(true, false, {}, {}, {})
    }
}
@Composable
fun SoundCheck(
    isCar: Boolean,
    audioMediaIsLoading: Boolean,
    audioButtonClicked: () -> Unit,
    noSoundClicked:() -> Unit,
    heardSoundClicked:() -> Unit
){
    SelveNoContent(
        isCar,
        SelveNoScreen.SoundCheck,
        content = {
            SoundCheckContent(audioMediaIsLoading, audioButtonClicked)(this)
        },
        footerContent = {
            SoundCheckButtons(noSoundClicked, heardSoundClicked)(this)
        }
    )
}
