/*
 * Holds the two anchor flags and two callbacks of the highlights list anchor bar, and draws that
 * bar with them when a Composer calls invoke.
 */
package app.tour.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.tour.composables.HighlightsAnchorBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HighlightsAnchorBarLambda implements Function2 {
    public final boolean startAnchored;
    public final boolean endAnchored;
    public final Function0 onStart;
    public final Function0 onEnd;
    /**
     * There is no defaults mask here; this one flag set is all that reaches the composable besides
     * the four stored inputs.
     */
    public final int changedBits;

    public HighlightsAnchorBarLambda(boolean startAnchored, boolean endAnchored, Function0 onStart, Function0 onEnd, int changedBits) {
        this.startAnchored = startAnchored;
        this.endAnchored = endAnchored;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are ORed with 1 and passed through updateChangedFlags; the int given to invoke
        // plays no part.
        HighlightsAnchorBarKt.HighlightsListAnchorBar(this.startAnchored, this.endAnchored, this.onStart, this.onEnd, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
