/*
 * Re-invokes one of six composables, chosen by a stored kind, each taking a single callback, the
 * composer and changed flags. The constructor captures the flags, the kind and the callback.
 * invoke unboxes the int argument without using it, sets bit 0 of the stored flags and passes them
 * through updateChangedFlags.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.catalog.NoNetworkScreenKt;
import com.brirero.brirero.scenes.pre_tour.screens.BrowseTourKt;
import com.brirero.brirero.scenes.profile.ProfileComposablesKt;
import com.brirero.brirero.scenes.tour.composables.GuideAlongTopAppBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The fields are final, so one instance always replays the same callback.
 */
public final class ScreenActionLambda implements Function2 {
    public final int kind;
    public final Function0 callback;
    public final int flags;

    /**
     * Argument order is flags, kind, callback, so new ScreenActionLambda(0, 3, cb) calls
     * BrowseTour with cb.
     */
    public ScreenActionLambda(int i, int i2, Function0 function0) {
        this.kind = i2;
        this.callback = function0;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // All three fields are read into locals once, and every branch uses the same callback and
        // flags.
        Function0 function0 = this.callback;
        int i = this.flags;
        int i2 = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kinds 0 to 4 each have their own branch; 5 and any other value reach BackButton.
        switch (i2) {
            case 0:
                NoNetworkScreenKt.NoNetworkSurface(function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 1:
                NoNetworkScreenKt.NoNetworkDialog(function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 2:
                NoNetworkScreenKt.NoNetworkScreen(function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 3:
                BrowseTourKt.BrowseTour(function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 4:
                ProfileComposablesKt.DeleteAccount(function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            default:
                float f = GuideAlongTopAppBarKt.getAppBarHeight();
                GuideAlongTopAppBarKt.BackButton(function0, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
