/*
 * Lays out the sound check body inside a caller's Column: a prompt, a fixed-size bordered box
 * holding a play icon and a hint, and trailing space. The disabled flag is a constructor value, so
 * the play icon's fading and clickability only change when a new instance is built with a
 * different flag.
 */
package app.selveno.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoBodyText

/**
 * Body of the sound check step: instructions, a play button inside a bordered box
 * and a hint below it. The play button is faded and not clickable while disabled.
 */
class SoundCheckContent(
    private val isPlayAudioButtonDisabled: Boolean,
    private val onPlayAudioButtonClick: () -> Unit
)
{
    @Composable
    operator fun invoke(
        scope: ColumnScope
    ) {
        SelveNoBodyText(
            text = stringResource(id = R.string.play_sound_check)
        )
        // The box starts 16 dp from this spacer plus its own 25 dp top padding, so it sits 41 dp
        // below the prompt.
        Spacer(modifier = Modifier.height(16.dp))
        // Padding comes before size in the chain, so the element takes 256 × 189 dp in all, while
        // the border, applied after size, outlines only the inner 256 × 164 dp area.
        Column(
            modifier = Modifier
                .padding(top = 25.dp)
                .size(256.dp, 164.dp)
                .border(BorderStroke(1.dp, colorResource(id = R.color.sage_green)), RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When disabled, the icon is drawn at 40 % opacity and clickable(enabled = false)
            // ignores taps, so onPlayAudioButtonClick cannot run.
            Image(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = "Play Audio Button",

                modifier = Modifier
                    .size(56.dp)
                    .alpha(if (isPlayAudioButtonDisabled) 0.4f else 1f)
                    .clickable(enabled = !isPlayAudioButtonDisabled, onClick = { onPlayAudioButtonClick() })
            )
            Spacer(modifier = Modifier.height(24.dp))
            SelveNoBodyText(
                text = stringResource(id = R.string.play_this_sound),
                align = TextAlign.Center
            )
        }
        // This closing spacer sits outside the box, so whatever the caller places next in the
        // Column starts 24 dp below the border.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
