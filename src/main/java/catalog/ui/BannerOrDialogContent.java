/*
 * Restart lambda that re-invokes one of two composables with values captured when it was built: a
 * banner alert or a tour info dialog. The constructor used fixes the variant. The fields third and
 * fourth mean different things in each variant, so read them together with variant. invoke casts
 * its first argument to Composer, unboxes and ignores the second, and returns Unit.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.catalog.BannerAlertKt;
import com.brirero.brirero.scenes.tour.composables.DialogsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BannerOrDialogContent implements Function2 {
    // Selects which composable this restart lambda re-invokes.
    public final int variant;
    public final int titleRes;
    public final int messageRes;
    /**
     * Variant 0: the changed mask for BannerAlert. Variant 1: a plain int argument passed to
     * TourScreenInfoDialog.
     */
    public final int third;
    public final Function0 onDismiss;
    /**
     * Variant 0: the defaults mask for BannerAlert. Variant 1: the changed mask for
     * TourScreenInfoDialog.
     */
    public final int fourth;

    /**
     * Builds variant 1. The only thing that tells it apart from the variant 0 constructor is where
     * the Function0 sits in the parameter list.
     */
    public BannerOrDialogContent(int i2, int i3, int i4, Function0 function0, int i5) {
        this.variant = 1;
        this.titleRes = i2;
        this.messageRes = i3;
        this.third = i4;
        this.onDismiss = function0;
        this.fourth = i5;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 of the stored mask before updateChangedFlags makes the Compose
                // runtime treat the restarted call as forced.
                BannerAlertKt.BannerAlert(this.titleRes, this.messageRes, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.third | 1), this.fourth);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here fourth, not third, is the mask, because third is the dialog's own argument.
                DialogsKt.TourScreenInfoDialog(this.titleRes, this.messageRes, this.third, this.onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags(this.fourth | 1));
                return Unit.INSTANCE;
        }
    }

    public BannerOrDialogContent(int i2, int i3, Function0 function0, int i4, int i5) {
        this.variant = 0;
        this.titleRes = i2;
        this.messageRes = i3;
        this.onDismiss = function0;
        this.third = i4;
        this.fourth = i5;
    }
}
