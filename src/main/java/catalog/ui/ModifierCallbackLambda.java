/*
 * Re-invokes one of four composables, each taking a modifier, a callback, changed flags and a
 * defaults mask, so the composer can run that call again when it restarts the scope. The
 * constructor captures all the arguments. invoke receives the composer and an int, which is
 * unboxed and not used, and picks the target by kind. Every branch sets bit 0 of the stored flags,
 * passes them through updateChangedFlags, and forwards the defaults mask unchanged.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.home.catalog.NoNetworkScreenKt;
import com.brirero.brirero.scenes.profile.ProfileComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The fields are final and set once, so each restart replays exactly the arguments of the first
 * call.
 */
public final class ModifierCallbackLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final Function0 callback;
    public final int flags;
    public final int defaultsMask;

    /**
     * Parameter order differs from field order: i is the flags, i2 the defaults mask and i3 the
     * kind.
     */
    public ModifierCallbackLambda(Modifier modifier, Function0 function0, int i, int i2, int i3) {
        this.kind = i3;
        this.modifier = modifier;
        this.callback = function0;
        this.flags = i;
        this.defaultsMask = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kinds 0, 1 and 2 each select their own composable; every other value, including 3 or a
        // negative number, falls through to SignOutView.
        switch (i) {
            case 0:
                int i2 = this.flags;
                // For example, stored flags of 6 become 7 before the update call; if bit 0 is
                // already set, the OR leaves the value as it is.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                int i3 = this.defaultsMask;
                Modifier modifier = this.modifier;
                Function0 function0 = this.callback;
                NoNetworkScreenKt.NoNetworkScreenContent(modifier, function0, composer, updateChangedFlags, i3);
                return Unit.INSTANCE;
            case 1:
                int i4 = this.flags;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i4 | 1);
                int i5 = this.defaultsMask;
                Modifier modifier2 = this.modifier;
                Function0 function02 = this.callback;
                ProfileComposablesKt.NotSeeingToursCard(modifier2, function02, composer, updateChangedFlags2, i5);
                return Unit.INSTANCE;
            case 2:
                int i6 = this.flags;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(i6 | 1);
                int i7 = this.defaultsMask;
                Modifier modifier3 = this.modifier;
                Function0 function03 = this.callback;
                ProfileComposablesKt.PrivateRelayCard(modifier3, function03, composer, updateChangedFlags3, i7);
                return Unit.INSTANCE;
            default:
                int i8 = this.flags;
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(i8 | 1);
                int i9 = this.defaultsMask;
                Modifier modifier4 = this.modifier;
                Function0 function04 = this.callback;
                ProfileComposablesKt.SignOutView(modifier4, function04, composer, updateChangedFlags4, i9);
                return Unit.INSTANCE;
        }
    }
}
