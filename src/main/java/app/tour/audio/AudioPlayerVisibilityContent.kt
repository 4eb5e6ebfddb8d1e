/*
 * Renders the body of an animated-visibility panel for tour audio: an attribution line, an
 * uppercase title with a close button, a play or pause button, a seek slider and elapsed and total
 * time labels. The class implements the three-argument function type that AnimatedVisibility
 * content takes, so an instance can be passed directly as that content. Every shown value is a
 * constructor val captured by the content lambda, so the panel changes only when a new instance is
 * built. Taps and slider drags go to callbacks held by audioPlayer.
 */
package app.tour.audio

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.tour.AttributionsText
import com.brirero.brirero.scenes.tour.composables.TourAudioPlayer
import com.brirero.brirero.scenes.tour.composables.AudioSlider
import com.brirero.brirero.scenes.tour.composables.formatTime
import com.brirero.brirero.scenes.views.composables.header5Style
import java.util.Locale

/**
 * currentTime and duration feed both the slider, as Float, and the formatTime labels, so they must
 * use the same unit.
 */
class AudioPlayerVisibilityContent(val title: String, val audioPlayer: TourAudioPlayer, val playing: Boolean, val currentTime: Int, val duration: Int) :
    Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    // Content of the AnimatedVisibility block; invoked with the caller's composer below.
    private val content: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
        ) {
            // The 135dp minimum keeps the panel from shrinking below that height. The clip stops
            // children from drawing outside the column's bounds.
            Column(
                Modifier
                    .defaultMinSize(minHeight = 135.dp)
                    .clip(RectangleShape),
            ) {
                AttributionsText()
                Row(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(start = 20.dp, top = 19.dp, end = 20.dp),
                ) {
                    // Locale.ROOT keeps uppercasing independent of the device language. For
                    // example, a Turkish locale would otherwise map i to a dotted capital. With
                    // weight 1f, the title takes whatever width the 40dp close box leaves and ends
                    // in an ellipsis after three lines.
                    Text(
                        text = title.uppercase(Locale.ROOT),
                        style = header5Style(),
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )

                    // The 40dp box gives the 15dp close icon a larger tap area. A tap calls
                    // stopAudioPlayback.
                    Box(modifier = Modifier
                        .size(40.dp)
                        .clickable(onClick = audioPlayer.stopAudioPlayback)) {
                        Image(painterResource(id = R.drawable.close), stringResource(id = R.string.close), modifier = Modifier.size(15.dp))
                    }
                }
                Row(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(start = 20.dp, end = 20.dp),
                ) {
                    // Only one button is shown. When playing is true, the pause icon calls
                    // pauseAudioService; otherwise the play icon calls playAudioService. The icon
                    // flips only after the caller builds a new instance with the new playing
                    // value.
                    if (playing) {
                        Image(
                            painter = painterResource(id = R.drawable.pause_blue),
                            "Pause button",
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .size(45.dp)
                                .clickable(onClick = audioPlayer.pauseAudioService),
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.play),
                            "Play button",
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .size(45.dp)
                                .clickable(onClick = audioPlayer.playAudioService),
                        )
                    }
                    // The top padding of 20dp, against the button's 24dp, lifts the slider
                    // slightly relative to the icon.
                    Column(modifier = Modifier.padding(start = 15.dp, top = 20.dp)) {
                        // onStartTrackingTouch runs while dragging; the seek (onStopTrackingTouch)
                        // runs only with the position the drag ends on.
                        AudioSlider(
                            currentTime.toFloat(),
                            duration.toFloat(),
                            onPositionOptimization = audioPlayer.onStartTrackingTouch,
                            onPositionChange = audioPlayer.onStopTrackingTouch,
                        )
                        // The weighted spacer pushes the duration label to the right edge, with
                        // the elapsed time on the left.
                        Row {
                            Text(text = formatTime(currentTime), fontSize = 12.sp)
                            Spacer(Modifier.weight(1f))
                            Text(text = formatTime(duration), fontSize = 12.sp)
                        }
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
