/*
 * Keeps the eleven arguments of a TalveRixScreen call: a view model, a tour list, two strings, two
 * flags, a sort type and four callbacks. It also keeps two changed words and a defaults word. Each
 * time invoke runs, it hands all of them back to TalveRixScreen with the new Composer.
 */
package app.talverix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.models.catalog.v2.SortType;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposableViewModel;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restarts TalveRixScreen. It has too many parameters for a single changed word, so its flags span
 * changed and changed1.
 */
public final class TalveRixScreenContent implements Function2 {
   public final int changed;
   public final int changed1;
   public final int defaults;
   public final boolean isLoading;
   public final String query;
   public final String title;
   public final TalveRixComposableViewModel viewModel;
   public final List otherTours;
   public final Function0 onBack;
   public final Function0 onRefresh;
   public final Function1 onSearch;
   public final Function1 onTourClick;
   public final boolean showHeader;
   public final SortType sort;

   /**
    * The last three ints are, in order, the first changed word, the second changed word and the
    * defaults word.
    */
   public TalveRixScreenContent(TalveRixComposableViewModel viewModel, List otherTours, String query, boolean isLoading, String title, SortType sort, Function0 onBack, boolean showHeader, Function0 onRefresh, Function1 onTourClick, Function1 onSearch, int i, int i2, int i3) {
      this.viewModel = viewModel;
      this.otherTours = otherTours;
      this.query = query;
      this.isLoading = isLoading;
      this.title = title;
      this.sort = sort;
      this.onBack = onBack;
      this.showHeader = showHeader;
      this.onRefresh = onRefresh;
      this.onTourClick = onTourClick;
      this.onSearch = onSearch;
      this.changed = i;
      this.changed1 = i2;
      this.defaults = i3;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      // Only the first changed word has its lowest bit set. changed1 still goes through
      // updateChangedFlags, and defaults is passed as stored.
      TalveRixComposablesKt.TalveRixScreen(this.viewModel, this.otherTours, this.query, this.isLoading, this.title, this.sort, this.onBack, this.showHeader, this.onRefresh, this.onTourClick, this.onSearch, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
      return Unit.INSTANCE;
   }
}
