/*
 * Wraps one of two screen pieces as a function object that a Compose Composer can call: kind 0
 * draws the tour progress dialog, and kind 1 draws the purchased price tag. The constructor chosen
 * fixes kind. invoke later casts the shared content field to whatever that kind expects and
 * forwards value, the flags and defaultBits.
 */
package app.tour.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.tour.composables.DialogsKt;
import com.brirero.brirero.scenes.views.composables.PriceTagsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    /**
     * Only the constructors set this, to 0 or 1; invoke treats any value other than 0 as the price
     * tag case.
     */
    public final int kind;
    public final int value;
    /**
     * Holds a Function0 when kind is 0 and a Modifier when kind is 1. invoke casts it without
     * checking, so the pairing the constructors make must hold.
     */
    public final Object content;
    public final int changedBits;
    public final int defaultBits;

    public DialogContentLambda(int value, int changedBits, int defaultBits, Function0 content) {
        this.kind = 0;
        this.value = value;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public DialogContentLambda(Modifier content, int value, int changedBits, int defaultBits) {
        this.kind = 1;
        this.content = content;
        this.value = value;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Both branches set the lowest bit of the stored flags and pass them through
        // updateChangedFlags before forwarding them; defaultBits goes through unchanged.
        switch (i) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                DialogsKt.TourScreenProgressDialog(this.value, (Function0) this.content, composer, updateChangedFlags, this.defaultBits);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PriceTagsKt.PriceTagPurchased((Modifier) this.content, this.value, composer, updateChangedFlags2, this.defaultBits);
                return Unit.INSTANCE;
        }
    }
}
