/*
 * One class serving unrelated roles, each reading target and flag in its own way. It completes
 * tasks as a monitor and wakes waiters, logs billing events through a Transport, moves a
 * text-field selection handle on a tap, and gives a custom toString for kind 3.
 */
package app.ui.text;

import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.input.internal.selection.TapOnPosition;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.SelectionHandlesKt;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhe;

public final class TapPositionHandler implements TapOnPosition {
    public final int kind;
    public Object target;
    public boolean flag;

    /**
     * Leaves target null and flag false.
     */
    public TapPositionHandler(int kind) {
        this.kind = kind;
    }

    public TapPositionHandler(int kind, boolean flag, Object target) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    // Marks the task as done, clears it if it is the current one and wakes up waiting threads.
    public synchronized void completeTask(com.rallevia.ui.c_2 task) {
        task.b = true;
        // The target is cleared only when it is the same task object, so completing a different
        // task leaves it in place; notifyAll then wakes every thread waiting on this object.
        if ((com.rallevia.ui.c_2) this.target == task) {
            this.target = null;
        }
        notifyAll();
    }

    public void logEvent(zzhe event) {
        // When flag is true the event is dropped with a log line. Any Throwable from the cast or
        // the send is logged and swallowed, so a send failure does not reach the caller.
        if (this.flag) {
            zzb.zzk("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            ((Transport) this.target).send(Event.ofData(event));
            return;
        } catch (Throwable e) {
            zzb.zzk("BillingLogger", "logging failed.");
            return;
        }
    }

    @Override
    public void onEvent_k_4lQ0M(long j) {
        TextFieldSelectionState textFieldSelectionState = (TextFieldSelectionState) this.target;
        TextFieldSelectionState._access$markStartContentVisibleOffset(textFieldSelectionState);
        Handle handle = Handle.SelectionStart;
        // flag true moves the selection start handle and false the end handle, and the same flag
        // picks which handle position is read.
        if (!this.flag) {
            handle = Handle.SelectionEnd;
        }
        textFieldSelectionState.t(handle, SelectionHandlesKt.getAdjustedCoordinates_k_4lQ0M(TextFieldSelectionState._access$getHandlePosition_tuRUvjQ(textFieldSelectionState, this.flag)));
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return this.flag ? "FALL_THROUGH" : String.valueOf(this.target);
            default:
                return super.toString();
        }
    }
}
