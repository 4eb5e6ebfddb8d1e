/*
 * Composable lambda body that renders the no-network screen content with the retry callback
 * captured at construction. It skips the work when Compose reports nothing changed, and it
 * brackets the render with trace events when tracing is active.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.home.catalog.NoNetworkScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NoNetworkSurfaceContent implements Function2 {
    public final Function0 onRetry;

    public NoNetworkSurfaceContent(Function0 function0) {
        this.onRetry = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unlike the restart lambdas, this lambda reads the changed mask and uses it.
        int changed = ((Number) obj2).intValue();
        // When the low two bits equal 2, no inputs changed. If the composer is also skipping, the
        // whole group is jumped over.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1912028097, changed, -1,
                        "com.brirero.brirero.scenes.home.catalog.NoNetworkSurface.<anonymous> (NoNetworkScreen.kt:36)");
            }
            // Modifier.Companion is the empty modifier.
            NoNetworkScreenKt.NoNetworkScreenContent(Modifier.Companion, this.onRetry, composer, 6, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
