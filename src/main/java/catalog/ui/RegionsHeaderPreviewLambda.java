/*
 * Renders RegionsHeader with two remembered callbacks and skips the work when the composer reports
 * that nothing changed. Each callback sits in its own replace group and is created only when the
 * slot holds Composer.Companion.getEmpty(), so later recompositions reuse the same instances.
 * Tracing calls bracket the body only while a trace is running.
 */
package catalog.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.dispatch2.InitializerFunction;

import com.brirero.brirero.scenes.home.catalog.RegionComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RegionsHeaderPreviewLambda implements Function2 {
    /**
     * The lambda is stateless, so this one shared instance serves every call.
     */
    public static final RegionsHeaderPreviewLambda INSTANCE = new RegionsHeaderPreviewLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // With flags 2 the masked value is 2, and the body is skipped if the composer allows it;
        // with 3 or 0 the body runs.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(849757422, intValue, -1, "com.brirero.brirero.scenes.home.catalog.ComposableSingletons$RegionComposablesKt.lambda-4.<anonymous> (RegionComposables.kt:439)");
            }
            composer.startReplaceGroup(-182671417);
            Object rememberedValue = composer.rememberedValue();
            // Empty marks a slot that has not been written yet, so the first composition stores a
            // new InitializerFunction and recompositions get the stored one back.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new InitializerFunction(8);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-182671289);
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new InitializerFunction(9);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function0 function02 = (Function0) rememberedValue2;
            composer.endReplaceGroup();
            RegionComposablesKt.RegionsHeader(function0, function02, null, composer, 54, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
