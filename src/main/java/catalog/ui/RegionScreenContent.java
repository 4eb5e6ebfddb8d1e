/*
 * Restart lambda with a single target, the region screen, holding every argument of the first
 * call. invoke forwards the seven stored values in constructor order, then the composer and the
 * changed mask with bit 0 set. No defaults mask is kept because the target call takes none.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RegionScreenContent implements Function2 {
    public final List regions;
    public final boolean enabled;
    public final boolean expanded;
    /**
     * Boxed Long, forwarded as is without any null check.
     */
    public final Long footerId;
    public final Function1 onRegionSelected;
    public final Function0 onHeaderClick;
    public final Function0 onHeaderSecondaryClick;
    /**
     * Changed mask of the original call. Only bit 0 is added on restart.
     */
    public final int changed;

    public RegionScreenContent(List list, boolean z, boolean z2, Long l, Function1 function1, Function0 function0, Function0 function02, int i2) {
        this.regions = list;
        this.enabled = z;
        this.expanded = z2;
        this.footerId = l;
        this.onRegionSelected = function1;
        this.onHeaderClick = function0;
        this.onHeaderSecondaryClick = function02;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        RegionComposablesKt.RegionScreen(this.regions, this.enabled, this.expanded, this.footerId, this.onRegionSelected, this.onHeaderClick, this.onHeaderSecondaryClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
