/*
 * Captures the arguments of one HowTheTourWorks call and replays that call with them when Compose
 * restarts the scope. invoke casts its first argument to the Composer, unboxes the Integer second
 * argument without using it, and forwards expanded, enabled and onClick in their stored order.
 */
package app.selveno.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.pre_tour.screens.HowTheTourWorksKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition callback that re-invokes {@code HowTheTourWorks} with the captured arguments. */
public final class HowTheTourWorksLambda implements Function2 {

    public final boolean expanded;

    public final boolean enabled;

    public final Function0 onClick;

    public final int changed;

    public HowTheTourWorksLambda(
            final boolean expanded,
            final boolean enabled,
            final Function0 onClick,
            final int changed
    ) {
        this.expanded = expanded;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        ((Integer)p2).intValue();
        final Composer c = (Composer)p1;

        // Bit 0 is set on the stored mask before updateChangedFlags converts it; a captured 4
        // becomes 5, for example.
        HowTheTourWorksKt.HowTheTourWorks(
                this.expanded, this.enabled, this.onClick, c,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));

        return Unit.INSTANCE;
    }
}
