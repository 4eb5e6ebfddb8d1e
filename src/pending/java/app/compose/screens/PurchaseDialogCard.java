package app.compose.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Card of the purchase-not-available dialog, sized from the given width and height.
public final class PurchaseDialogCard implements Function2 {
    public final float width;
    public final float height;
    public final Function0 content;

    public PurchaseDialogCard(float width, float height, Function0 content) {
        this.width = width;
        this.height = height;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips only when the low two bits equal 2 and the composer allows skipping; otherwise the
        // card is emitted.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Trace events are recorded only while a trace is running, and each start is paired
            // with the end below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1889974241, changed, -1, "com.brirero.brirero.scenes.home.catalog.details.purchasesNotAvailableDialog.<anonymous> (PurchaseNotAvailableDialog.kt:38)");
            }
            float dialogWidth = width;
            // The card is 240 dp narrower and 100 dp shorter than the given size, e.g. 400 by 600
            // gives 160 by 500 dp. Width must exceed 240 dp and height 100 dp for a positive size.
            Modifier fillMaxSize = SizeKt.size_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(dialogWidth - Dp.constructor_impl(240)), Dp.constructor_impl(height - Dp.constructor_impl(100)));
            RoundedCornerShape cardShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(12));
            // This value goes into the Card's elevation parameter.
            float shapes = Dp.constructor_impl(8);
            CardKt.Card_F_jzlyU(fillMaxSize, cardShape, 0L, 0L, null, shapes, (Function2) ComposableLambdaKt.rememberComposableLambda(1482104516, true, new PurchaseNotAvailableContent(content), composer, 54), composer, 1769472, 28);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Keeps the previously emitted card unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
