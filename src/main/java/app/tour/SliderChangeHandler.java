/*
 * Slider callback that records which slider moved before forwarding the new value, so shared state
 * always names the slider changed last.
 */
package app.tour;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderChangeHandler implements Function1 {

    public final int index;

    public final Function1 onChange;

    public final MutableState state;

    public SliderChangeHandler(int i, MutableState mutableState, Function1 function1) {
        this.index = i;
        this.onChange = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object p0) {
        // Any Number is accepted and truncated to int; for example, slider 2 moving to 40 sets
        // state to 2, then onChange receives 40.
        int intValue = ((Number) p0).intValue();
        // Stores the captured index, then passes on the received value
        this.state.setValue(Integer.valueOf(this.index));
        this.onChange.invoke(Integer.valueOf(intValue));
        return Unit.INSTANCE;
    }
}
