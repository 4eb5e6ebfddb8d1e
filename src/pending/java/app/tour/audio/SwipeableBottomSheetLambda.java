/*
 * Defers drawing one of two swipeable bottom sheets until a Composer calls invoke. kind 0 draws
 * the list sheet and any other kind the box sheet; both receive the same peek height, anchors,
 * header, body and flags. The state and content fields are loosely typed and cast in invoke, so
 * whoever creates the object must pair each kind with the matching state subtype and content
 * function.
 */
package app.tour.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetComposablesKt;
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState;

import java.util.Map;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwipeableBottomSheetLambda implements Function2 {
    public final int kind;
    public final float peekHeight;
    public final SwipeableBottomSheetState state;
    public final Map anchors;
    public final Function2 header;
    public final Function2 body;
    /**
     * A Function1 for the list sheet and a Function2 for the box sheet; the wrong one throws
     * ClassCastException in invoke.
     */
    public final Function content;
    public final int changedBits;

    /**
     * kind is the last argument, after the flags, not the first.
     */
    public SwipeableBottomSheetLambda(float peekHeight, SwipeableBottomSheetState state, Map anchors, Function2 header, Function2 body, Function content, int changedBits, int kind) {
        this.kind = kind;
        this.peekHeight = peekHeight;
        this.state = state;
        this.anchors = anchors;
        this.header = header;
        this.body = body;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts its own arguments because the state and content types differ; the int
        // argument is unboxed and ignored in both.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                SwipeableBottomSheetComposablesKt.SwipeableListBottomSheet_PBTpf3Q(this.peekHeight, (SwipeableBottomSheetState.List) this.state, this.anchors, this.header, this.body, (Function1) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SwipeableBottomSheetComposablesKt.SwipeableBoxBottomSheet_PBTpf3Q(this.peekHeight, (SwipeableBottomSheetState.Box) this.state, this.anchors, this.header, this.body, (Function2) this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
