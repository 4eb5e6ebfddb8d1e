/*
 * Holds a PurchasedTourViewModel and runs one of two actions on it when invoked, chosen by kind.
 * Kinds 0 and 1 set the mutable HUD state to HudState.gone. Kind 2 and any other value call
 * resetLocation.
 */
package app.talverix;

import com.brirero.brirero.scenes.HudState;
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchasedTourCallback implements Function0 {

    public final int kind;
    public final PurchasedTourViewModel viewModel;

    public PurchasedTourCallback(PurchasedTourViewModel purchasedTourViewModel, int i) {
        this.kind = i;
        this.viewModel = purchasedTourViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The state holder is fetched from the view model on each call, so the new value
                // goes to whatever holder it exposes at that moment.
                viewModel.getMutableHudState().setValue(HudState.gone.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                viewModel.getMutableHudState().setValue(HudState.gone.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                viewModel.resetLocation();
                return Unit.INSTANCE;
            default:
                viewModel.resetLocation();
                return Unit.INSTANCE;
        }
    }
}
