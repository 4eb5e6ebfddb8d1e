/*
 * Replays emptyTourStateForCar with the offline-mode flag and changed word captured at
 * construction, forwarding the Composer it receives.
 */
package app.talverix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyTourStateContent implements Function2 {

   public final int changed;
   public final boolean offlineMode;

   public EmptyTourStateContent(int changed, boolean offlineMode) {
      this.changed = changed;
      this.offlineMode = offlineMode;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // The lowest bit of the changed word is set so the replayed call counts as forced. The
      // Integer passed to invoke must be an Integer, but its value is not used.
      TalveRixComposablesKt.emptyTourStateForCar(this.offlineMode, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
