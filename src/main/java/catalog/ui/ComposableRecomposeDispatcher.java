/*
 * Restart lambda that re-runs one of five single-argument composables with the object captured at
 * build time: a regions footer, the delete-profile screen and its error dialog, an audio player,
 * or an alert dialog. The variant picks the target, and argument is cast to that target's
 * parameter type. The caller must therefore pair each variant with an object of the right class,
 * or invoke throws ClassCastException. Each branch passes the current Composer and the stored
 * changed mask with its force bit set.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;
import com.brirero.brirero.scenes.profile.DeleteProfileScreenKt;
import com.brirero.brirero.scenes.profile.ProfileViewModel;
import com.brirero.brirero.scenes.tour.composables.TourAudioPlayer;
import com.brirero.brirero.scenes.tour.composables.TourAudioPlayerKt;
import com.brirero.brirero.scenes.views.composables.DialogData;
import com.brirero.brirero.scenes.views.composables.DialogsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRecomposeDispatcher implements Function2 {
    // Selects which composable this restart lambda re-invokes.
    public final int variant;
    public final Object argument;
    public final int changed;

    /**
     * Parameters come in the order changed mask, variant, argument, which differs from the field
     * order.
     */
    public ComposableRecomposeDispatcher(int i2, int i3, Object obj) {
        this.variant = i3;
        this.argument = obj;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                RegionComposablesKt.RegionsFooter((Long) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                DeleteProfileScreenKt.DeleteProfileScreen((ProfileViewModel) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                DeleteProfileScreenKt.ErrorDialog((Throwable) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                TourAudioPlayerKt.AudioPlayer((TourAudioPlayer) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Variant 4 and any value outside 0 to 3 land here.
            default:
                DialogsKt.GuideAlongAlertDialog((DialogData) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
