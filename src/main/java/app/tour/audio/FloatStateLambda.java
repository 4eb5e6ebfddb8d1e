/*
 * Supplies a float on demand: either a fixed fallback or, after running a callback, the current
 * number held in a Compose MutableState.
 */
package app.tour.audio;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class FloatStateLambda implements Function0 {
    public final boolean useState;
    public final Function0 onRead;
    public final float defaultValue;
    public final MutableState valueState;

    public FloatStateLambda(boolean useState, Function0 onRead, float defaultValue, MutableState valueState) {
        this.useState = useState;
        this.onRead = onRead;
        this.defaultValue = defaultValue;
        this.valueState = valueState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        float f;
        // When useState is false, neither onRead nor valueState is touched; for example,
        // defaultValue 0.5 yields 0.5f.
        if (this.useState) {
            // The callback runs before the state is read, and the state must hold a Number or the
            // cast fails.
            this.onRead.invoke();
            f = ((Number) this.valueState.getValue()).floatValue();
        } else {
            f = this.defaultValue;
        }
        return Float.valueOf(f);
    }
}
