/*
 * Replays one of eight composables with three stored arguments and a Composer supplied at invoke
 * time; kind selects the target. first, second and third are untyped, so whoever builds the
 * adapter must pass values whose runtime types match the casts of the chosen branch. Each branch
 * sets bit 0 of changedFlags, normalises it through updateChangedFlags and forwards extraFlags
 * unchanged.
 */
package app.catalog.expand;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;

import com.brirero.brirero.models.catalog.v2.BundleModel;
import com.brirero.brirero.models.catalog.v2.TourModel;
import com.brirero.brirero.repositories.DownloadableTour;
import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;
import com.brirero.brirero.scenes.pre_tour.composables.TextKt;
import com.brirero.brirero.scenes.tour.composables.HighlightsAnchorBarKt;
import com.brirero.brirero.scenes.views.composables.ButtonsKt;
import com.brirero.brirero.scenes.views.composables.PriceTagsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes", "MissingJavadocMethod"})
public final class ComposableItemAdapter implements Function2 {
  public final Object first;
  public final Object second;
  public final Object third;
  public final int changedFlags;
  public final int extraFlags;
  // 0 is Tour, 1 is Bundle, 2 is SortHeader, 3 is MyTourEntry, 4 is SelveNoBodyText_cbXALmg, 5 is
  // HighlightsDetailAnchorBar, 6 is PrimaryButton, and any other value is PriceTagsKt.PriceTag.
  public final int kind;

  // The parameters interleave flags and arguments in the order changedFlags, first, extraFlags,
  // second, kind, third. For example, new ComposableItemAdapter(0, modifier, 0, tour, 0, onClick)
  // renders Tour. Swapping first and third compiles but throws ClassCastException in invoke.
  public ComposableItemAdapter(int changedFlags, Object first, int extraFlags, Object second, int kind, Object third) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    switch (this.kind) {
      case 0: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        ExpandComposablesKt.Tour((Modifier) first, (TourModel) second, (Function1) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      case 1: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        ExpandComposablesKt.Bundle((Modifier) first, (BundleModel) second, (Function1) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      case 2: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        // Here second must be a List and third a String rather than a callback.
        TalveRixComposablesKt.SortHeader((Modifier) first, (List) second, (String) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      case 3: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        TalveRixComposablesKt.MyTourEntry((Modifier) first, (DownloadableTour) second, (Function1) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      case 4: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        // third must be a TextAlign value, and second the String to show.
        TextKt.SelveNoBodyText_cbXALmg((Modifier) first, (String) second, (TextAlign) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      case 5: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        // The only branch without a Modifier: first and second are both Strings, and third is the
        // Function0.
        HighlightsAnchorBarKt.HighlightsDetailAnchorBar((String) first, (String) second, (Function0) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      case 6: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        ButtonsKt.PrimaryButton((Modifier) first, (String) second, (Function0) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      // Catches every kind above 6 or below 0. This PriceTag comes from PriceTagsKt and takes two
      // Strings, unlike ExpandComposablesKt.PriceTag, which takes a CatalogEntryV2.
      default: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        PriceTagsKt.PriceTag((Modifier) first, (String) second, (String) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
