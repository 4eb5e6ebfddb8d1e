/*
 * Re-issues one of four composable calls with a stored pair of arguments and a Composer supplied
 * at invoke time; the kind field chooses which call. first and second are untyped and are cast
 * inside invoke according to kind, so the values and the kind must agree, or invoke throws
 * ClassCastException. Each branch sets bit 0 of the stored changed flags and normalises them
 * through updateChangedFlags before the call.
 */
package app.catalog.expand;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.brirero.brirero.models.GpsUser;
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2;
import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;
import com.brirero.brirero.scenes.profile.ProfileComposablesKt;
import com.brirero.brirero.scenes.views.composables.DialogData;
import com.brirero.brirero.scenes.views.composables.DialogsKt;
import com.brirero.brirero.scenes.views.composables.InputComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes", "MissingJavadocMethod"})
public final class ComposableArgsAdapter implements Function2 {
  public final Object first;
  public final Object second;
  public final int changedFlags;
  public final int extraFlags;
  // Selects the branch in invoke: 0 is PriceTag, 1 is SignedInUser, 2 is GuideAlongDialog, and any
  // other value is BorderedInput.
  public final int kind;

  // Fixes kind to 1 and stores the user in second and the modifier in first, which is where the
  // case 1 branch reads them back.
  public ComposableArgsAdapter(GpsUser user, Modifier modifier, int changedFlags, int extraFlags) {
    this.kind = 1;
    this.second = user;
    this.first = modifier;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }
  // The caller picks kind and must place the arguments to match its casts. Kind 0 needs a Modifier
  // and a CatalogEntryV2, kind 2 a DialogData and a TextStyle, and any other kind except 1 a
  // Modifier and a Function2.
  public ComposableArgsAdapter(Object first, Object second, int changedFlags, int extraFlags, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    switch (this.kind) {
      case 0: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        ExpandComposablesKt.PriceTag((Modifier) first, (CatalogEntryV2) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      case 1: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        // SignedInUser takes the user before the modifier, so second is passed ahead of first
        // here.
        ProfileComposablesKt.SignedInUser((GpsUser) second, (Modifier) first, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      case 2: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        DialogsKt.GuideAlongDialog((DialogData) first, (TextStyle) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      // Catches every kind except 0, 1 and 2; for example, kind 7 or -1 also renders
      // BorderedInput.
      default: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        InputComposablesKt.BorderedInput((Modifier) first, (Function2) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
