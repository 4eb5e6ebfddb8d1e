/*
 * Saves the arguments of a GuideAlongDropdownMenu call so Compose can replay it. The generic
 * invoke casts its Composer and Integer and then calls the typed invoke. The typed invoke rebuilds
 * the menu call from the saved fields.
 */
package app.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.views.composables.DropDownMenuKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class GuideAlongDropdownMenuLambda implements Function2 {
    public final boolean $expanded;
    public final List $guides;
    public final Function1 $onDismiss;
    public final Function1 $onSelect;
    public final Function4 $selected;
    public final Object $temporaryGuide;
    public final int $$changed;

    /**
     * Takes $$changed first and $expanded last, unlike the menu call it rebuilds, so callers must
     * follow this parameter order rather than the menu's own.
     */
    public GuideAlongDropdownMenuLambda(final int $$changed, final Object $temporaryGuide, final List $guides, final Function1 $onDismiss, final Function1 $onSelect, final Function4 $selected, final boolean $expanded) {
        this.$guides = $guides;
        this.$temporaryGuide = $temporaryGuide;
        this.$expanded = $expanded;
        this.$selected = $selected;
        this.$onDismiss = $onDismiss;
        this.$onSelect = $onSelect;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        this.invoke((Composer) o, ((Integer) o2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Forwards one change mask with bit 0 set through updateChangedFlags; no default mask is kept
     * for this call.
     */
    public final void invoke(final Composer composer, final int n) {
        DropDownMenuKt.GuideAlongDropdownMenu(this.$guides, this.$temporaryGuide, this.$expanded, this.$selected, this.$onDismiss, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 0x1));
    }
}
