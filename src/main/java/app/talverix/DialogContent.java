/*
 * Replays one of three dialog composables with arguments captured at construction, and the kind
 * picks which one. Kind 0 calls the code-redemption sign-in dialog, 1 calls TourTooFar, and any
 * other value calls the push-notification dialog. All three take the same arguments: a visibility
 * flag, two callbacks, the Composer and a changed word. That shared shape is why one class can
 * serve them. The fields are final, so every invoke repeats the same call with whatever Composer
 * it is given.
 */
package app.talverix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionDialogKt;
import com.brirero.brirero.scenes.pre_tour.screens.TourTooFarKt;
import com.brirero.brirero.scenes.pushNotifications.PushNoticationsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {

    public final boolean showDialog;
    public final Function0 onAction;
    public final Function0 onDismiss;
    public final int kind;
    public final int changed;

    /**
     * The fourth argument is the changed word and the fifth is the kind. Swapping them would show
     * the wrong dialog.
     */
    public DialogContent(boolean z, Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        showDialog = z;
        onAction = function0;
        onDismiss = function02;
        changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // The lowest bit of the saved changed word is set before updateChangedFlags, so
                // the replayed call counts as forced. Every branch does the same.
                CodeRedemptionDialogKt.codeRedemptionSignInRequired(showDialog, onAction, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                TourTooFarKt.TourTooFar(showDialog, onAction, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                PushNoticationsKt.PushNotificationDialog(showDialog, onAction, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
