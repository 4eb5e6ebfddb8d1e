/*
 * Replays one of two composables from one captured argument set. The constructor that takes a
 * RedemptionState fixes kind 0, and invoke then calls codeRedemptionDialog. The constructor that
 * takes a String fixes kind 1, and invoke then calls WhereToStartTour. The content field holds
 * whichever object the constructor received, and the kind set beside it makes the cast in invoke
 * match. Both targets also take a boolean, a confirm callback, a dismiss callback, the Composer
 * and a changed word.
 */
package app.talverix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionDialogKt;
import com.brirero.brirero.scenes.pre_tour.screens.WhereToStartTourKt;
import com.brirero.brirero.scenes.views.RedemptionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RedemptionOrStartTourContent implements Function2 {

    public final Function0 onConfirm;
    public final int kind;
    public final boolean flag;
    public final Function0 onDismiss;
    /**
     * Typed as Object because it holds a RedemptionState for kind 0 and a String for kind 1. Both
     * constructors assign it together with kind, so the two cannot drift apart.
     */
    public final Object content;
    public final int changedBits;

    public RedemptionOrStartTourContent(boolean z, RedemptionState redemptionState, Function0 function0, Function0 function02, int i2) {
        this.kind = 0;
        this.flag = z;
        this.content = redemptionState;
        this.onConfirm = function0;
        this.onDismiss = function02;
        this.changedBits = i2;
    }

    public RedemptionOrStartTourContent(String str, boolean z, Function0 function0, Function0 function02, int i) {
        this.kind = 1;
        this.content = str;
        this.flag = z;
        this.onConfirm = function0;
        this.onDismiss = function02;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                Function0 confirm = this.onConfirm;
                Function0 dismiss = this.onDismiss;
                CodeRedemptionDialogKt.codeRedemptionDialog(this.flag, (RedemptionState) this.content, confirm, dismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            default:
                String str = (String) this.content;
                Function0 startConfirm = this.onConfirm;
                Function0 startDismiss = this.onDismiss;
                WhereToStartTourKt.WhereToStartTour(str, this.flag, startConfirm, startDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
