/*
 * Replays LottieAnimationIterateForever for a stored id. The generic invoke casts a Composer and
 * an Integer and calls the typed invoke, which runs the animation call again.
 */
package app.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.views.composables.ImagesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LottieAnimationLambda implements Function2 {
    public final int $id;
    public final int $$changed;

    public LottieAnimationLambda(final int $id, final int $$changed) {
        this.$id = $id;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        this.invoke((Composer) o, ((Integer) o2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Passes $$changed with bit 0 set, after updateChangedFlags, as the only change mask, so the
     * animation call is not skipped on this rerun.
     */
    public final void invoke(final Composer composer, final int n) {
        ImagesKt.LottieAnimationIterateForever(this.$id, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 0x1));
    }
}
