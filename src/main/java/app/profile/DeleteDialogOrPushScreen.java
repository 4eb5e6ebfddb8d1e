/*
 * Composable restart lambda that redraws either the delete-confirmation dialog or the push
 * notification screen. Both get the same pair of callbacks and the composer it receives.
 */
package app.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.profile.DeleteProfileScreenKt;
import com.brirero.brirero.scenes.pushNotifications.PushNoticationsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeleteDialogOrPushScreen implements Function2 {
    // 0 = confirm delete dialog, anything else = push notification screen
    public final int kind;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int flags;

    public DeleteDialogOrPushScreen(Function0 onConfirm, Function0 onDismiss, int flags, int kind) {
        this.kind = kind;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object ob1, Object ob2) {
        // Only the composer argument is read; the second argument is ignored and only the stored
        // flags count.
        Composer composer = (Composer) ob1;
        switch (kind) {
            case 0: {
                // The stored flags get bit 1 set and go through updateChangedFlags before the
                // call, so a stored value of 0 reaches the composable as the result of
                // updateChangedFlags(1).
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DeleteProfileScreenKt.ConfirmDeleteDialog(onConfirm, onDismiss, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PushNoticationsKt.PushNotificationScreen(onConfirm, onDismiss, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
