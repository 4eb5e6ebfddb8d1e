/*
 * Composable content lambda that shows the attributions text only when its flag is set and
 * otherwise emits nothing.
 */
package app.tour;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.brirero.brirero.scenes.tour.TourScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HighlightAttributions implements Function2 {

    public final boolean showAttributions;

    public HighlightAttributions(boolean z) {
        this.showAttributions = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the changed flags equal 2 and the composer allows skipping, the
        // earlier output is kept and the body does not run.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace events bracket the body only while a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-901138162, intValue, -1, "com.brirero.brirero.scenes.tour.HighlightDetail.<anonymous>.<anonymous> (TourScreen.kt:305)");
            }
            // With the flag false the body still runs, but it emits nothing.
            if (this.showAttributions) {
                TourScreenKt.AttributionsText(composer, 0);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
