/*
 * Draws the filled favorite icon from the default Material icon set as a Compose content function
 * with no state. One static instance is shared by all callers.
 */
package app.tour.audio;

import androidx.compose.material.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.FavoriteKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FavoriteIconContent implements Function2 {
    /**
     * The class has no fields, so this single object can serve every caller.
     */
    public static final FavoriteIconContent instance = new FavoriteIconContent();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips only when the low two bits of changed equal 2 and the composer allows skipping:
        // changed 2 may skip, while changed 3 or 0 draws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are emitted only while tracing is on, so the two matching checks
            // keep them paired around the icon.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1932703014, changed, -1, "com.brirero.brirero.scenes.tour.composables.ComposableSingletons$SwipeableBottomSheetComposablesKt.lambda-3.<anonymous> (SwipeableBottomSheetComposables.kt:336)");
            }
            // The description text is fixed, and 48 and 12 are passed to Icon unchanged.
            IconKt.Icon_ww6aTOc(FavoriteKt.getFavorite(Icons.INSTANCE.getDefault()), "Localized description", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
