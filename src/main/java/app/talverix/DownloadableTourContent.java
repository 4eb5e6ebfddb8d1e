/*
 * Replays a composable that takes a single DownloadableTour, and the kind picks the target. Kind 0
 * draws MyTourDetailsOverlay and any other value draws DownloadSize. The tour and the changed word
 * are fixed at construction, so every invoke repeats the same call with the Composer it receives.
 */
package app.talverix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.repositories.DownloadableTour;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadableTourContent implements Function2 {
   public final int kind;
   public final int changed;
   public final DownloadableTour tour;

   /**
    * The second argument is the changed word and the third is the kind.
    */
   public DownloadableTourContent(DownloadableTour downloadableTour, int i, int i2) {
      this.kind = i2;
      this.tour = downloadableTour;
      this.changed = i;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      switch (kind) {
         case 0:
            TalveRixComposablesKt.MyTourDetailsOverlay(this.tour, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         default:
            TalveRixComposablesKt.DownloadSize(this.tour, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
      }
   }
}
