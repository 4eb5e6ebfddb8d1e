/*
 * Composable content lambdas built around a text label and chosen by kind. Kind 0 hosts a platform
 * view through AndroidView, with a factory and an update callback built from the label and
 * remembered across recompositions. Any other kind draws the label through TextLambda inside a
 * scope that provides the default content alpha to LocalContentAlpha. Both kinds skip their body
 * when the composer allows it, and bracket it with trace events only while tracing is on.
 */
package app.tour;

import androidx.compose.material.ContentAlpha;
import androidx.compose.material.ContentAlphaKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.tour.audio.TextLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GuideAlongContent implements Function2 {

    public final int kind;

    public final String label;

    public GuideAlongContent(String str, int i) {
        this.kind = i;
        this.label = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Low two bits equal to 2, together with a skipping composer, mean the earlier
                // output is reused as it is.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-958003508, intValue, -1, "com.brirero.brirero.scenes.tour.HighlightDetail.<anonymous>.<anonymous> (TourScreen.kt:313)");
                    }
                    // Each remembered callback has its own replace group, so the two remembered
                    // slots stay apart.
                    composer.startReplaceGroup(103200025);
                    String str = this.label;
                    boolean changed = composer.changed(str);
                    Object rememberedValue = composer.rememberedValue();
                    Object obj3 = Composer.Companion.getEmpty();
                    // The callback is rebuilt when the label differs from the last composition or
                    // when nothing is stored yet (the Empty sentinel). Otherwise the stored
                    // instance is reused, so AndroidView gets the same lambdas for as long as the
                    // label stays the same.
                    if (changed || rememberedValue == obj3) {
                        rememberedValue = new AndroidViewCallback(str, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 function1 = (Function1) rememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(103214557);
                    boolean changed2 = composer.changed(str);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == obj3) {
                        // Variant 1 of AndroidViewCallback is passed as the update callback, while
                        // variant 0 is the factory.
                        rememberedValue2 = new AndroidViewCallback(str, 1);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function1 function12 = (Function1) rememberedValue2;
                    composer.endReplaceGroup();
                    // The arguments are the factory, a null modifier, the update callback, the
                    // composer, zero changed flags and a default mask of 2 for the omitted
                    // modifier.
                    AndroidView_androidKt.AndroidView(function1, null, function12, composer, 0, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-443051815, intValue2, -1, "com.brirero.brirero.scenes.tour.composables.GuideAlongTopAppBar.<anonymous>.<anonymous>.<anonymous> (GuideAlongTopAppBar.kt:50)");
                    }
                    ContentAlpha.INSTANCE.getClass();
                    // The alpha comes from ContentAlpha.c for the current composer and is provided
                    // as LocalContentAlpha's default value. The label is captured in a remembered
                    // composable lambda that renders under that provided value.
                    CompositionLocalKt.CompositionLocalProvider(ContentAlphaKt.getLocalContentAlpha().defaultProvidedValue$runtime_release(Float.valueOf(ContentAlpha.c(composer2, ContentAlpha.$stable))), (Function2) ComposableLambdaKt.rememberComposableLambda(569353625, true, new TextLambda(this.label), composer2, 54), composer2, ProvidedValue.$stable | 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
