/*
 * Runs one of the primary or secondary actions held by a HudState, then closes the dialog. The
 * selector decides both which action runs and which HudState subtype the state is cast to. A state
 * of the other subtype throws ClassCastException on click.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.brirero.brirero.scenes.HudState;

import kotlin.jvm.functions.Function0;

// Button handler for error HUD dialogs; the field picks the button and state type.
public final class HudErrorClick implements DialogInterface.OnClickListener {
    public final HudState state;
    public final int switching_field;

    public HudErrorClick(HudState hudState, int n) {
        this.switching_field = n;
        this.state = hudState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Function0 function0;
        int n2 = this.switching_field;
        // Mapping: 0 is the error state's primary action, 1 is its secondary action, 2 is the
        // ErrorWithProgress primary action, and any other value is the ErrorWithProgress secondary
        // action.
        if (n2 != 0 && n2 != 1) {
            if (n2 != 2) {
                ((HudState.ErrorWithProgress)this.state).getSecondaryButtonAction().invoke();
                dialogInterface.dismiss();
                return;
            }
            function0 = ((HudState.ErrorWithProgress)this.state).getPrimaryButtonAction();
        } else {
            // The primary action is read for selector 1 as well, but it is invoked only when the
            // selector is 0.
            function0 = ((HudState.error)this.state).getPrimaryButtonAction();
            if (n2 != 0) {
                ((HudState.error)this.state).getSecondaryButtonAction().invoke();
                dialogInterface.dismiss();
                return;
            }
        }
        // Primary actions may be null and are then skipped; only this path also checks
        // dialogInterface for null before dismissing.
        if (function0 != null) {
            function0.invoke();
        }
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
