/*
 * Composable restart lambda that redraws the profile spacer with the stored space value.
 */
package app.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.profile.ProfileComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileSpacerComposable implements Function2 {
    public final float space;
    public final int flags;

    public ProfileSpacerComposable(float space, int flags) {
        this.space = space;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object ob1, Object ob2) {
        Composer composer = (Composer) ob1;
        // The stored flags get bit 1 set and go through updateChangedFlags; the call's second
        // argument is never read.
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ProfileComposablesKt.ProfileSpacer_8Feqmps(space, composer, changed);
        return Unit.INSTANCE;
    }
}
