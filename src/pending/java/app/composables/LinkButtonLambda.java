/*
 * Keeps the arguments of one LinkButton call for a Compose rerun. invoke(Object, Object) casts its
 * inputs to a Composer and an Integer and calls the typed invoke. The typed invoke repeats the
 * call with the stored values.
 */
package app.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.views.composables.ButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinkButtonLambda implements Function2 {
    public final boolean $enabled;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final long $textColor;
    public final String $text;
    public final int $$changed;
    public final int $$default;

    public LinkButtonLambda(final Modifier $modifier, final String $text, final boolean $enabled, final long $textColor, final Function0<Unit> $onClick, final int $$changed, final int $$default) {
        this.$modifier = $modifier;
        this.$text = $text;
        this.$enabled = $enabled;
        this.$textColor = $textColor;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    /**
     * Meets the Kotlin Function2 contract by returning Unit.INSTANCE after the typed call.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        this.invoke((Composer) o, ((Integer) o2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * $$changed gains bit 0 before updateChangedFlags, and $$default is passed back unchanged, so
     * the callee still knows which parameters took defaults.
     */
    public final void invoke(final Composer composer, final int n) {
        ButtonsKt.LinkButton_uDo3WH8(this.$modifier, this.$text, this.$enabled, this.$textColor, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 0x1), this.$$default);
    }
}
