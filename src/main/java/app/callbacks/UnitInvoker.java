/*
 * Lets a stored Function0 be called wherever a Unit-returning Function0 is expected. The
 * callback's own return value is discarded, and Unit.INSTANCE is always handed back. Although the
 * selector spans 29 labelled cases plus a default, every path makes the same single call. The
 * selector matters only in separating 0 from all other values.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Wraps a callback and returns Unit; only case 0 tolerates a missing callback.
public final class UnitInvoker implements Function0 {
    /**
     * Whatever this returns is thrown away; invoke never passes it on.
     */
    public final Function0 callback;
    /**
     * Values 1 to 28 and any unlisted value all take identical paths, so changing one of them has
     * no visible effect.
     */
    public final int switching_field;

    public UnitInvoker(Function0 function0, int n) {
        this.switching_field = n;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            // Listing the default first does not change matching: Java picks case labels
            // regardless of their order. Selector 40 runs this block, while selector 13 runs the
            // case 13 block.
            default: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 28: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 13: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 12: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 11: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 10: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 9: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 8: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            // UnitInvoker(null, 0).invoke() returns Unit.INSTANCE without calling anything. With a
            // null callback and any other selector, the call throws NullPointerException.
            case 0: {
                Function0 function0 = this.callback;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 15: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 16: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 17: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 18: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 19: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 20: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 21: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 22: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 23: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 24: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 25: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 26: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            // Case 27 has an empty body, so control leaves the switch and reaches the call below.
            case 27: {
            }
        }
        // Reached only from case 27; every other case has already returned.
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
