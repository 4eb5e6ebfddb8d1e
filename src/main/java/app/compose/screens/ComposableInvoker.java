/*
 * Holds the arguments of one composable call so that the Compose runtime can call it again when
 * its scope recomposes. invoke receives the Composer and an Int, then uses the kind chosen at
 * construction to pick one of four composables and re-enter it with the stored flag, content and
 * flags. The List constructor always sets kind 3, which falls to the default branch. The Function0
 * constructor takes kind from its caller: 0, 1 and 2 pick the dialog, battery and recenter
 * composables.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.catalog.details.PurchaseNotAvailableDialogKt;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;
import com.brirero.brirero.scenes.pre_tour.screens.BatteryAndChargingKt;
import com.brirero.brirero.scenes.tour.TourScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback for several composables; kind selects which one is invoked again.
public final class ComposableInvoker implements Function2 {
    public final int kind;
    public final Object content;
    public final boolean flag;
    /**
     * Changed-flags bitmask of the original call; invoke derives the flags for the repeated call
     * from this value.
     */
    public final int flags;

    public ComposableInvoker(int flags, List content, boolean flag) {
        this.kind = 3;
        this.content = content;
        this.flag = flag;
        this.flags = flags;
    }

    public ComposableInvoker(boolean flag, Function0 content, int flags, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // ORing 1 sets the lowest bit of the stored flags before updateChangedFlags
                // adjusts them, e.g. stored 6 becomes 7.
                int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PurchaseNotAvailableDialogKt.purchasesNotAvailableDialog(flag, (Function0) content, composer, updated);
                return Unit.INSTANCE;
            case 1:
                int updated2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                BatteryAndChargingKt.BatteryAndCharging(flag, (Function0) content, composer, updated2);
                return Unit.INSTANCE;
            case 2:
                int updated3 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                TourScreenKt.RecenterButton(flag, (Function0) content, composer, updated3);
                return Unit.INSTANCE;
            // Kind 3 from the List constructor lands here, as does any unmatched kind, so content
            // must be a List on this path.
            default:
                int updated4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                TalveRixComposablesKt.PlanYourTrip((List) content, flag, composer, updated4);
                return Unit.INSTANCE;
        }
    }
}
