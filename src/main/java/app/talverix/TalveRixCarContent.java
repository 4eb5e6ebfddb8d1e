/*
 * Stores a tours list, two strings, an updating flag, two callbacks, and the changed and defaults
 * words. invoke passes them all back to TalveRixScreenForCar; only the changed word is altered.
 */
package app.talverix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restarts TalveRixScreenForCar with the same arguments it was first called with.
 */
public final class TalveRixCarContent implements Function2 {
   public final int defaults;
   public final int changed;
   public final String header;
   public final String title;
   public final Function0 onToursUpdated;
   public final Function1 setTour;
   public final List toursList;
   public final boolean updating;

   /**
    * Argument order matches TalveRixScreenForCar: list, header, updating, title, the two callbacks,
    * then changed and defaults.
    */
   public TalveRixCarContent(List list, String str, boolean z, String str2, Function0 function0, Function1 function1, int i, int i2) {
       // Fields are assigned in a different order from the parameters. Only the parameter order
       // has to follow the call, and invoke reads the fields back in call order.
       this.toursList = list;
       this.header = str;
       this.title = str2;
       this.updating = z;
       this.onToursUpdated = function0;
       this.setTour = function1;
       this.changed = i;
       this.defaults = i2;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // Only the changed word gets its lowest bit set through updateChangedFlags. Defaults is
      // passed on exactly as stored.
      TalveRixComposablesKt.TalveRixScreenForCar(this.toursList, this.header, this.updating, this.title, this.onToursUpdated, this.setTour, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
      return Unit.INSTANCE;
   }
}
