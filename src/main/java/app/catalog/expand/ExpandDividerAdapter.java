/*
 * Holds a Modifier, a boolean and two flag words. On invoke it replays
 * ExpandComposablesKt.ExpandDivider when kind is 0, or ImagesKt.LogoImage for any other kind,
 * using the Composer it is given. Both targets take the same argument shape, so the switch is the
 * only difference between the two paths.
 */
package app.catalog.expand;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;
import com.brirero.brirero.scenes.views.composables.ImagesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes", "MissingJavadocMethod"})
public final class ExpandDividerAdapter implements Function2 {
  public final Modifier modifier;
  // Passed as the boolean argument of whichever composable kind selects.
  public final boolean visible;
  public final int changedFlags;
  public final int extraFlags;
  public final int kind;

  public ExpandDividerAdapter(Modifier modifier, boolean visible, int changedFlags, int extraFlags, int kind) {
    this.kind = kind;
    this.modifier = modifier;
    this.visible = visible;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    switch (this.kind) {
      case 0: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        // Bit 0 of changedFlags is set before updateChangedFlags, so 4 becomes 5. extraFlags goes
        // through as stored.
        ExpandComposablesKt.ExpandDivider(modifier, visible, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      // Every kind other than 0 reaches LogoImage, negative values included.
      default: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        ImagesKt.LogoImage(modifier, visible, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
