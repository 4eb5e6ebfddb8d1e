/*
 * Stores the eight arguments of one SelveNoPager call together with its changed mask and replays
 * that call when Compose restarts the scope. invoke takes the Composer from its first argument,
 * unboxes the second without using its value, and forwards the stored values, then the Composer,
 * then a mask derived from changed.
 */
package app.selveno.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.pre_tour.screens.SelveNoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition callback that re-invokes {@code SelveNoPager} with the captured arguments. */
public final class SelveNoPagerLambda implements Function2 {

    /**
     * Captured arguments for SelveNoPager, passed back in the same order; changed is the mask from
     * the original call.
     */
    public final String title;

    public final boolean showSkip;

    public final Function0 onSkip;

    public final boolean showBack;

    public final Function0 onBack;

    public final Function1 onPageChanged;

    public final Function0 onFinish;

    public final Function0 onStart;

    public final int changed;

    public SelveNoPagerLambda(
            final String title,
            final boolean showSkip,
            final Function0 onSkip,
            final boolean showBack,
            final Function0 onBack,
            final Function1 onPageChanged,
            final Function0 onFinish,
            final Function0 onStart,
            final int changed
    ) {
        this.title = title;
        this.showSkip = showSkip;
        this.onSkip = onSkip;
        this.showBack = showBack;
        this.onBack = onBack;
        this.onPageChanged = onPageChanged;
        this.onFinish = onFinish;
        this.onStart = onStart;
        this.changed = changed;
    }

    /**
     * The second argument must be an Integer; any other type makes the unboxing cast throw before
     * SelveNoPager runs.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        ((Integer)p2).intValue();
        Composer c = (Composer)p1;
        int i = this.changed;

        // Bit 0 is set before conversion, so a captured mask of 0 reaches updateChangedFlags as 1,
        // and 6 reaches it as 7.
        final int flags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
        // The Composer follows the eight stored values and precedes the mask.
        SelveNoKt.SelveNoPager(
                this.title, this.showSkip,
                this.onSkip, this.showBack,
                this.onBack, this.onPageChanged,
                this.onFinish, this.onStart,
                c,
                flags
        );

        return Unit.INSTANCE;
    }
}
