/*
 * Stores the arguments of one DropDownButton call so Compose can replay it. The generic invoke
 * casts its Composer and boxed Integer and defers to the typed invoke. That invoke calls
 * DropDownButton again with the fields in the same order the constructor received them.
 */
package app.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.views.composables.DropDownMenuKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class DropDownButtonLambda implements Function2 {
    public final Object $default;
    public final Function4 $itemContent;
    public final Modifier $modifier;
    public final List $options;
    public final Function1 $selected;
    public final String $standartText;
    /**
     * Two change masks: $$changed is resent with bit 0 set through updateChangedFlags, while
     * $$changed1 is passed on untouched.
     */
    public final int $$changed;
    public final int $$changed1;

    public DropDownButtonLambda(final Modifier $modifier, final List $options, final Object $default, final String $standartText, final Function4 $itemContent, final Function1 $selected, final int $$changed, final int $$changed1) {
        this.$modifier = $modifier;
        this.$options = $options;
        this.$default = $default;
        this.$standartText = $standartText;
        this.$itemContent = $itemContent;
        this.$selected = $selected;
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
    }

    /**
     * Bridges the untyped Function2 call to the typed overload and returns Unit.INSTANCE
     * afterwards.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        this.invoke((Composer) o, ((Integer) o2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Bit 0 in the first mask tells Compose to run the dropdown body even when every stored
     * argument equals the previous one.
     */
    public final void invoke(final Composer composer, final int n) {
        DropDownMenuKt.DropDownButton(this.$modifier, this.$options, this.$default, this.$standartText, this.$itemContent, this.$selected, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 0x1), this.$$changed1);
    }
}
