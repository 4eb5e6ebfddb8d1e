/*
 * Zero-argument actions on a LocationViewModel chosen by kind. Kinds 1 and 2 both call refresh,
 * while kind 0 and every other kind set guideActivated to HudState.gone.
 */
package app.tour;

import com.brirero.brirero.scenes.HudState;
import com.brirero.brirero.scenes.tour.LocationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationViewModelAction implements Function0 {

    public final int kind;

    public final LocationViewModel model;

    public LocationViewModelAction(LocationViewModel locationViewModel, int i) {
        this.kind = i;
        this.model = locationViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.model.guideActivated.setValue(HudState.gone.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.model.refresh();
                return Unit.INSTANCE;
            case 2:
                this.model.refresh();
                return Unit.INSTANCE;
            default:
                // Any kind outside 0 to 2 lands here and acts exactly like kind 0.
                this.model.guideActivated.setValue(HudState.gone.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
