/*
 * Holds the arguments of a PrimaryButtonWithLoading call so Compose can run it again. The untyped
 * invoke casts a Composer and a boxed Integer and forwards to the typed invoke. That invoke
 * repeats the call with every stored field.
 */
package app.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.views.composables.ButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrimaryButtonWithLoadingLambda implements Function2 {
    public final boolean $isLoading;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final float $size;
    public final String $text;
    public final int $$changed;
    public final int $$default;

    public PrimaryButtonWithLoadingLambda(final boolean $isLoading, final Modifier $modifier, final String $text, final float $size, final Function0<Unit> $onClick, final int $$changed, final int $$default) {
        this.$isLoading = $isLoading;
        this.$modifier = $modifier;
        this.$text = $text;
        this.$size = $size;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    /**
     * Casts fail with ClassCastException on wrong argument types; the method always returns
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        this.invoke((Composer) o, ((Integer) o2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Bit 0 is set in $$changed before updateChangedFlags so the rerun is forced, and $$default is
     * passed through as first recorded.
     */
    public final void invoke(final Composer composer, final int n) {
        ButtonsKt.PrimaryButtonWithLoading_hGBTI10(this.$isLoading, this.$modifier, this.$text, this.$size, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 0x1), this.$$default);
    }
}
