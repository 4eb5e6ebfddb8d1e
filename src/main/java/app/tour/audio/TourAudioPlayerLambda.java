/*
 * Keeps the inputs of the audio slider, two floats and two callbacks, and draws AudioSlider with
 * them whenever a Composer calls invoke.
 */
package app.tour.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.tour.composables.TourAudioPlayerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TourAudioPlayerLambda implements Function2 {
    /**
     * Both floats are passed on exactly as stored; nothing here relates the two or keeps either
     * one within a range.
     */
    public final float currentPosition;
    public final float totalDuration;
    public final Function0 onPlayPause;
    public final Function1 onSeek;
    public final int changedBits;

    public TourAudioPlayerLambda(float currentPosition, float totalDuration, Function0 onPlayPause, Function1 onSeek, int changedBits) {
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;
        this.onPlayPause = onPlayPause;
        this.onSeek = onSeek;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest flag bit is set and the result normalized by updateChangedFlags; the int
        // handed to invoke is unboxed above and never used.
        TourAudioPlayerKt.AudioSlider(this.currentPosition, this.totalDuration, this.onPlayPause, this.onSeek, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
