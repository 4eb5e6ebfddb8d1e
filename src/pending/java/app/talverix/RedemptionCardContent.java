/*
 * Draws the card inside the code-redemption dialog. On each invoke that is not skipped, it builds
 * a Card with 8 dp elevation and rounded corners sized from a dimension resource. The card is
 * filled with a remembered composable lambda built from the stored redemption state and the
 * confirm and dismiss callbacks. When the composer may skip and the changed word reports no
 * change, the group is skipped instead.
 */
package app.talverix;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.brirero.brirero.scenes.views.RedemptionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* compiled from: CodeRedemptionDialog.kt */
public final class RedemptionCardContent implements Function2 {
   public final RedemptionState redemption;
   public final Function0 onConfirm;
   public final Function0 onDismiss;

   public RedemptionCardContent(RedemptionState redemption, Function0 onConfirm, Function0 onDismiss) {
      this.redemption = redemption;
      this.onConfirm = onConfirm;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      // Recompose unless nothing changed and the composer allows skipping.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2134977607, changed, -1,
                  "com.brirero.brirero.scenes.home.my_tours.codeRedemptionDialog.<anonymous> (CodeRedemptionDialog.kt:94)");
         }

         float elevation = Dp.constructor_impl(8);
         // rememberComposableLambda keeps one wrapper object across recompositions of this group
         // and updates the block it wraps. Here that block is a listener built from the three
         // fields.
         Function2 content = (Function2) ComposableLambdaKt.rememberComposableLambda(-2035049238, true, new AlertClickListener(this.redemption, this.onConfirm, this.onDismiss), composer, 54);
         CardKt.Card_F_jzlyU(null,
               RoundedCornerShapeKt.RoundedCornerShape_0680j_4(PrimitiveResources_androidKt.dimensionResource(2131099857, composer, 6)),
               0L, 0L, null, elevation, content, composer, 1769472, 29);
         // Tracing is checked again rather than reused from the start, so the end event is emitted
         // only if a trace is running at this point.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // Skipping keeps what this group drew last time, so the card is not rebuilt.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
