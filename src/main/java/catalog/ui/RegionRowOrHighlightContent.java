/*
 * Restart lambda for two list-row composables. Each takes an index, an item, a selected flag and a
 * Function1 click callback: one is a region row over a whole List, the other a tour highlight row
 * over one model. The constructors fix the variant and store the item as Object, which invoke
 * casts back. Neither target takes a defaults mask, so only the changed mask is forwarded, with
 * its force bit set.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.models.catalog.v2.TourHighlightModel;
import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;
import com.brirero.brirero.scenes.tour.TourScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RegionRowOrHighlightContent implements Function2 {
    // Selects which composable this restart lambda re-invokes.
    public final int variant;
    public final int index;
    /**
     * Variant 0: the List passed to RegionRow. Variant 1: the TourHighlightModel passed to
     * HighlightsRow.
     */
    public final Object item;
    public final boolean selected;
    public final Function1 onClick;
    public final int changed;

    public RegionRowOrHighlightContent(List list, int i2, boolean z, Function1 function1, int i3) {
        this.variant = 0;
        this.item = list;
        this.index = i2;
        this.selected = z;
        this.onClick = function1;
        this.changed = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                RegionComposablesKt.RegionRow((List) this.item, this.index, this.selected, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // HighlightsRow takes the index before the item, while RegionRow takes the list
                // before the index.
                TourScreenKt.HighlightsRow(this.index, (TourHighlightModel) this.item, this.selected, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public RegionRowOrHighlightContent(int i2, TourHighlightModel tourHighlightModel, boolean z, Function1 function1, int i3) {
        this.variant = 1;
        this.index = i2;
        this.item = tourHighlightModel;
        this.selected = z;
        this.onClick = function1;
        this.changed = i3;
    }
}
