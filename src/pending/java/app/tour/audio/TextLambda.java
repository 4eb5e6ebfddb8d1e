/*
 * Draws the stored string as a Material Text with fixed alignment and overflow settings. It skips
 * the work when the changed bits and the composer allow it.
 */
package app.tour.audio;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextOverflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final String text;

    public TextLambda(String text) {
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Low two bits of changed equal to 2, plus a skipping composer, means skip; for example,
        // changed 6 has low bits 2 and may skip.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(569353625, changed, -1, "com.brirero.brirero.scenes.tour.composables.GuideAlongTopAppBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GuideAlongTopAppBar.kt:53)");
            }
            // The companion objects are only touched; the alignment and overflow come from the
            // fields b and c as raw ints.
            TextAlign.Companion unused = TextAlign.Companion;
            int alignValue = TextAlign.b;
            TextOverflow.Companion unused2 = TextOverflow.Companion;
            int overflowValue = TextOverflow.c;
            // Alignment goes to Text boxed as a TextAlign, while the overflow value is passed as
            // the bare int.
            TextAlign align = TextAlign.box_impl(alignValue);
            // Only the text, alignment and overflow come from this code; every other argument is a
            // constant.
            TextKt.Text__4IGK_g(text, null, 0L, 0L, null, null, null, 0L, null, align, 0L, overflowValue, false, 1, 0, null, null, composer, 0, 3120, 120318);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
