/*
 * Composable restart lambda whose kind decides how its three untyped fields and sheetContent are
 * cast. Kind 0 redraws the delete-account composable, and any other kind redraws the swipeable
 * bottom sheet. Both pass the stored flags through updateChangedFlags.
 */
package app.profile;

import androidx.compose.material.SwipeableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.brirero.brirero.models.catalog.v2.RequestUpdateState;
import com.brirero.brirero.scenes.profile.DeleteProfileScreenKt;
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetComposablesKt;
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetComposablesKt$SwipeableNestedScrollConnection$1;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableWrapper implements Function2 {
    // 0 = delete account composable, anything else = swipeable bottom sheet
    public final int kind;
    /**
     * state, content and extra are held as Object and cast only when invoke runs, so a caller that
     * pairs values with the wrong kind gets a ClassCastException at composition time, not at
     * construction.
     */
    public final Object state;
    public final Object content;
    public final Object extra;
    public final Function3 sheetContent;
    public final int flags;

    public ComposableWrapper(Object state, Object content, Object extra, Function3 sheetContent, int flags, int kind) {
        this.kind = kind;
        this.state = state;
        this.content = content;
        this.extra = extra;
        this.sheetContent = sheetContent;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object ob1, Object ob2) {
        // The second argument is ignored.
        Composer composer = (Composer) ob1;
        switch (kind) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DeleteProfileScreenKt.DeleteAccountComposable((RequestUpdateState) state, (Function2) content, (Function3) extra, sheetContent, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // For a bottom sheet, state must be the nested scroll connection, content the
                // SwipeableState, extra a Map and sheetContent a ComposableLambda.
                SwipeableBottomSheetComposablesKt.SwipeableBottomSheet((SwipeableBottomSheetComposablesKt$SwipeableNestedScrollConnection$1) this.state, (SwipeableState) this.content, (Map) this.extra, (ComposableLambda) this.sheetContent, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
