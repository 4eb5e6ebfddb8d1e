package catalog.ui;

import androidx.compose.runtime.MutableState;

import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;
import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that writes to a captured MutableState. Variants 0 to 3 go through accessors in other
 * files with true, and variant 4 writes false.
 */
public final class StateSetterAction implements Function0 {
    // Selects which state update this callback performs.
    public final int variant;
    public final MutableState state;

    public StateSetterAction(MutableState mutableState, int i2) {
        this.variant = i2;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                RegionComposablesKt._access$Region$lambda$15(this.state, true);
                return Unit.INSTANCE;
            case 1:
                ExpandComposablesKt._access$Bundle$lambda$26(this.state, true);
                return Unit.INSTANCE;
            case 2:
                ExpandComposablesKt._access$Tour$lambda$19(this.state, true);
                return Unit.INSTANCE;
            case 3:
                TalveRixComposablesKt._access$MyTourEntry$lambda$26(this.state, true);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(false);
                return Unit.INSTANCE;
            // Every variant other than 0 to 4 ends here and writes true, so only variant 4 ever
            // clears the state.
            default:
                this.state.setValue(true);
                return Unit.INSTANCE;
        }
    }
}
