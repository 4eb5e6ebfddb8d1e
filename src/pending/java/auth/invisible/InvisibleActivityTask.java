/*
 * Runnable acting on an InvisibleActivityBase by kind. Kind 0 sets G to 0 and calls
 * setVisibility(8) on F; any other kind finishes the activity.
 */
package auth.invisible;

import com.firebase.ui.auth.ui.InvisibleActivityBase;

public final class InvisibleActivityTask implements Runnable {

    public final int kind;

    public final InvisibleActivityBase activity;

    public InvisibleActivityTask(InvisibleActivityBase invisibleActivityBase, int i) {
        this.kind = i;
        this.activity = invisibleActivityBase;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.G = 0L;
                this.activity.F.setVisibility(8);
                return;
            default:
                int i = InvisibleActivityBase.H;
                this.activity.finish();
                return;
        }
    }
}
