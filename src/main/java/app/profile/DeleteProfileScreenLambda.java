/*
 * Shared composable lambda that draws the loading indicator, skipping the work when the composer
 * allows.
 */
package app.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.brirero.brirero.scenes.profile.DeleteProfileScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeleteProfileScreenLambda implements Function2 {
    public static final DeleteProfileScreenLambda instance = new DeleteProfileScreenLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // With changed = 2 the low two bits equal 2, so a skipping composer jumps to the group
        // end; changed = 3 or 0 always draws the indicator.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Each trace call runs only while a trace is in progress, so drawing without tracing
            // costs only the two checks.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1110893275, changed, -1, "com.brirero.brirero.scenes.profile.ComposableSingletons$DeleteProfileScreenKt.lambda-1.<anonymous> (DeleteProfileScreen.kt:119)");
            }
            DeleteProfileScreenKt.LoadingIndicator(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
