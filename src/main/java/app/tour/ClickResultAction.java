/*
 * Reacts to a click on the item at index: kind 0 passes the index to a callback, and any other
 * kind shows a short toast naming it.
 */
package app.tour;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickResultAction implements Function0 {

    public final int index;

    public final int kind;

    /**
     * Must be a Function1 taking an Integer for kind 0 and a Context otherwise; a mismatch with
     * kind fails with ClassCastException on invoke.
     */
    public final Object target;

    public ClickResultAction(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            default:
                // With index 3 the toast reads "Clicked 3"; a duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Context) this.target, "Clicked " + this.index, 0).show();
                return Unit.INSTANCE;
        }
    }
}
