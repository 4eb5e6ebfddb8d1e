/*
 * Restart lambda that re-runs either a single region item or the pre-tour SelveNoContent screen,
 * with the two sharing four loosely typed fields. Each constructor fixes its variant and fills the
 * fields with that variant's types, and invoke casts them back. As a result, subject, detail and
 * trailing only make sense together with variant. Both branches forward the changed mask with bit
 * 0 set and the defaults mask as stored.
 */
package catalog.ui;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;
import com.brirero.brirero.scenes.pre_tour.screens.SelveNoScreen;
import com.brirero.brirero.scenes.pre_tour.screens.SelveNoScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RegionOrSelveNoContent implements Function2 {
    // Selects which composable this restart lambda re-invokes.
    public final int variant;
    /**
     * Holds a Uri for variant 0 and a SelveNoScreen for variant 1. Both must be Comparable to fit
     * here.
     */
    public final Comparable subject;
    /**
     * Variant 0: the String passed to Region. Variant 1: the first Function3 passed to
     * SelveNoContent.
     */
    public final Object detail;
    /**
     * Boolean forwarded in both variants, in a different argument position for each.
     */
    public final boolean flag;
    /**
     * Variant 0: the Modifier. Variant 1: the second Function3.
     */
    public final Object trailing;
    public final int changed;
    public final int defaults;

    public RegionOrSelveNoContent(Uri uri, String str, boolean z, Modifier modifier, int i2, int i3) {
        this.variant = 0;
        this.subject = uri;
        this.detail = str;
        this.flag = z;
        this.trailing = modifier;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // flag is the third argument here but the first for SelveNoContent.
                RegionComposablesKt.Region((Uri) this.subject, (String) this.detail, this.flag, (Modifier) this.trailing, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                SelveNoScreenKt.SelveNoContent(this.flag, (SelveNoScreen) this.subject, (Function3) this.detail, (Function3) this.trailing, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 1. The parameter list follows SelveNoContent's argument order, with flag
     * first.
     */
    public RegionOrSelveNoContent(boolean z, SelveNoScreen selveNoScreen, Function3 function3, Function3 function32, int i2, int i3) {
        this.variant = 1;
        this.flag = z;
        this.subject = selveNoScreen;
        this.detail = function3;
        this.trailing = function32;
        this.changed = i2;
        this.defaults = i3;
    }
}
