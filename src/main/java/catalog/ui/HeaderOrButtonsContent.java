/*
 * Restart lambda that re-runs one of three composables, each taking two Function0 callbacks and a
 * Modifier: the regions header, its car form, or the push notification buttons. Every branch
 * forwards the stored changed mask with bit 0 set and the defaults mask unchanged. That way,
 * parameters the caller left at their defaults keep them on restart.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;
import com.brirero.brirero.scenes.pushNotifications.PushNoticationsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HeaderOrButtonsContent implements Function2 {
    // Selects which composable this restart lambda re-invokes.
    public final int variant;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final Modifier modifier;
    public final int changed;
    /**
     * Bitmask of the parameters that took their default values in the first call, passed through
     * as is.
     */
    public final int defaults;

    /**
     * The caller supplies the variant last. 0 and 1 pick the header forms, and any other value
     * picks the buttons.
     */
    public HeaderOrButtonsContent(Function0 function0, Function0 function02, Modifier modifier, int i2, int i3, int i4) {
        this.variant = i4;
        this.primaryAction = function0;
        this.secondaryAction = function02;
        this.modifier = modifier;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                RegionComposablesKt.RegionsHeader(this.primaryAction, this.secondaryAction, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                RegionComposablesKt.RegionsHeaderForCar(this.primaryAction, this.secondaryAction, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                // The buttons take the modifier first, ahead of both callbacks, unlike the
                // headers.
                PushNoticationsKt.PushNotificationButtons(this.modifier, this.primaryAction, this.secondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant 2 and takes its arguments in the buttons' own order, modifier first.
     */
    public HeaderOrButtonsContent(Modifier modifier, Function0 function0, Function0 function02, int i2, int i3) {
        this.variant = 2;
        this.modifier = modifier;
        this.primaryAction = function0;
        this.secondaryAction = function02;
        this.changed = i2;
        this.defaults = i3;
    }
}
