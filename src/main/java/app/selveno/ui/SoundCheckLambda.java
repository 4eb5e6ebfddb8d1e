/*
 * Keeps the five arguments of one SoundCheck call plus its changed mask, and replays that call
 * with the supplied Composer when Compose restarts the scope. The mask passed on is changed with
 * bit 0 set, run through updateChangedFlags.
 */
package app.selveno.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.pre_tour.screens.SoundCheckKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition callback that re-invokes {@code SoundCheck} with the captured arguments. */
public final class SoundCheckLambda implements Function2 {

    public final boolean enabled;

    public final boolean playing;

    public final Function0 onRecord;

    public final Function0 onPlay;

    public final Function0 onNext;

    public final int changed;

    public SoundCheckLambda(
            final boolean enabled, final boolean playing,
            final Function0 onRecord, final Function0 onPlay,
            final Function0 onNext, final int changed
    ) {
        this.enabled = enabled;
        this.playing = playing;
        this.onRecord = onRecord;
        this.onPlay = onPlay;
        this.onNext = onNext;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        ((Integer)p2).intValue();
        // The Integer second argument is unboxed and its value discarded; a non-Integer makes that
        // cast throw.
        final Composer c = (Composer)p1;

        SoundCheckKt.SoundCheck(
                this.enabled, this.playing,
                this.onRecord, this.onPlay,
                this.onNext, c,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));

        return Unit.INSTANCE;
    }
}
