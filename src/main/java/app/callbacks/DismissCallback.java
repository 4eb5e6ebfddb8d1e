/*
 * Adapts an optional Kotlin Function0 to a dialog dismiss listener, invoking it once per
 * dismissal. A null callback turns dismissal into a no-op.
 */
package app.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

// Runs the optional callback when the dialog is dismissed.
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final Function0 callback;
    public final int switching_field;

    public DismissCallback(Function0 function0, int n) {
        this.switching_field = n;
        this.callback = function0;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Both branches run the same null-checked call, so the selector value never changes what
        // happens on dismissal.
        int n = this.switching_field;
        if (n == 0) {
            Function0 function0 = this.callback;
            if (function0 != null) {
                function0.invoke();
            }
            return;
        } else {
            Function0 function02 = this.callback;
            if (function02 != null) {
                function02.invoke();
            }
            return;
        }
    }
}
