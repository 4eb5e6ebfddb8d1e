/*
 * Restart lambda for six composables that share one shape: a Modifier and a String, followed by
 * the composer, the changed mask and the defaults mask. The variant, set by the caller, chooses
 * among driving mode text, an expand header, a footer label, two pre-tour text styles and a
 * download label. Variant 5 and any value outside 0 to 4 fall through to the download label. Every
 * target takes the same arguments in the same order, so the fields are forwarded unchanged apart
 * from the force bit set on the changed mask.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;
import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;
import com.brirero.brirero.scenes.pre_tour.composables.TextKt;
import com.brirero.brirero.scenes.views.DownloadViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelTextContent implements Function2 {
    // Selects which composable this restart lambda re-invokes.
    public final int variant;
    public final Modifier modifier;
    public final String text;
    public final int changed;
    public final int defaults;

    /**
     * Takes the two masks first and the variant third, so the argument order here does not match
     * the field order. For example, (changed, defaults, 3, m, s) re-runs SelveNoTitleText(m, s).
     */
    public LabelTextContent(int i2, int i3, int i4, Modifier modifier, String str) {
        this.variant = i4;
        this.modifier = modifier;
        this.text = str;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                RegionComposablesKt.DrivingMode(this.modifier, this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                ExpandComposablesKt.ExpandHeader(this.modifier, this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                TalveRixComposablesKt.FooterLabel(this.modifier, this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 3:
                TextKt.SelveNoTitleText(this.modifier, this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 4:
                TextKt.SelveNoSubHeaderText(this.modifier, this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                DownloadViewKt.DownloadText(this.modifier, this.text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
