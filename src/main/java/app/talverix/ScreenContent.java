/*
 * Replays one of four unrelated composables, each taking two data arguments, a callback and a
 * changed word, chosen by kind. Kind 0 calls TalveRixHeader, 1 calls TableRow, 2 calls
 * selveNoCarContent and any other value calls HighlightDetail. The two data slots and the callback
 * are stored untyped and only cast in invoke. The types a caller passes must therefore match the
 * kind, or a ClassCastException is thrown when the lambda runs, not when it is built.
 */
package app.talverix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.models.catalog.v2.SortType;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;
import com.brirero.brirero.scenes.pre_tour.screens.HowTheTourWorksKt;
import com.brirero.brirero.scenes.pre_tour.screens.SelveNoScreen;
import com.brirero.brirero.scenes.pre_tour.screens.SelveNoScreenKt;
import com.brirero.brirero.scenes.tour.TourScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ScreenContent implements Function2 {
    public final int kind;
    public final int changed;
    public final Function callback;
    public final Object first;
    public final Object second;

    /**
     * Here the kind comes last, with the changed word just before it. Nothing checks the argument
     * types at construction.
     */
    public ScreenContent(Object first, Object second, Function callback, int i, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.callback = callback;
        changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Kind 0 takes a list, a SortType and a Function1. Kind 1 takes two strings and a
        // Function4. Kind 2 takes a SelveNoScreen and two Function3. Any other kind takes two
        // strings and a Function0.
        switch (kind) {
            case 0:
                TalveRixComposablesKt.TalveRixHeader((List) first, (SortType) second, (Function1) callback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                HowTheTourWorksKt.TableRow((String) first, (String) second, (Function4) callback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                // For kind 2 the second slot holds a Function3 rather than data, so both second
                // and callback are functions here.
                SelveNoScreenKt.selveNoCarContent((SelveNoScreen) first, (Function3) second, (Function3) callback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                TourScreenKt.HighlightDetail((String) first, (String) second, (Function0) callback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
