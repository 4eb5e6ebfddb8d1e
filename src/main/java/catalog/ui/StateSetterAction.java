/*
 * Callback that, when run, stores a boolean into the MutableState captured at construction and
 * returns Unit. It reads and writes nothing else, so repeated calls just write the same value
 * again.
 */
package catalog.ui;

import androidx.compose.runtime.MutableState;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that writes to a captured MutableState. Variants 0 to 3 write true, and variant 4
 * writes false.
 */
public final class StateSetterAction implements Function0 {
    // Selects which state update this callback performs.
    public final int variant;
    public final MutableState state;

    /**
     * The variant is the second parameter. Passing 4 builds a callback that clears the state.
     */
    public StateSetterAction(MutableState mutableState, int i2) {
        this.variant = i2;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(false);
                return Unit.INSTANCE;
            // Any variant outside 0 to 4 also writes true.
            default:
                this.state.setValue(true);
                return Unit.INSTANCE;
        }
    }
}
