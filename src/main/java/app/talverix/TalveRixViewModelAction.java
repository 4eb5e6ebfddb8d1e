/*
 * Runs one of two actions on a stored TalveRixComposableViewModel when invoked. Kind 0 clears the
 * loading flag with setLoading(false), and any other kind calls upgradeTours.
 */
package app.talverix;

import com.brirero.brirero.scenes.home.my_tours.TalveRixComposableViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TalveRixViewModelAction implements Function0 {
    public final int kind;
    public final TalveRixComposableViewModel viewModel;

    /**
     * The int argument is the kind.
     */
    public TalveRixViewModelAction(TalveRixComposableViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                viewModel.setLoading(false);
                return Unit.INSTANCE;
            default:
                viewModel.upgradeTours();
                return Unit.INSTANCE;
        }
    }
}
