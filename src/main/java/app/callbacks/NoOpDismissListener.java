/*
 * Implements DialogInterface.OnDismissListener with an empty handler, so dismissal triggers no
 * action.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    public NoOpDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
