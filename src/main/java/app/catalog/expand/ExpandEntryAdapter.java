/*
 * Replays one of two composables from ExpandComposablesKt: ExpandEntry for kind 0 and
 * ShowAllButton for kind 1. Each constructor fixes kind and stores its arguments in shared fields,
 * so list and onClick hold different types per kind, and invoke casts them back. Because every
 * field is final, kind cannot drift away from the types the constructor stored.
 */
package app.catalog.expand;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes", "MissingJavadocMethod"})
public final class ExpandEntryAdapter implements Function2 {
  public final Modifier modifier;
  public final int position;
  // Holds a List for the entry and a String for the show-all button
  public final Object list;
  // Typed as kotlin.Function so it can hold either the Function1 given for an entry or the
  // Function0 given for the show-all button. invoke casts it according to kind.
  public final Function onClick;
  public final int changedFlags;
  public final int extraFlags;
  public final int kind;

  // Entry form: sets kind to 0, stores the items in list, and takes a click callback with one
  // argument.
  public ExpandEntryAdapter(Modifier modifier, int position, List list, Function1 onClick, int changedFlags, int extraFlags) {
    this.kind = 0;
    this.modifier = modifier;
    this.position = position;
    this.list = list;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }
  // Show-all form: sets kind to 1 and stores the String count in list. The click callback takes no
  // arguments, and count comes before position, in the same order ShowAllButton receives them.
  public ExpandEntryAdapter(Modifier modifier, String count, int position, Function0 onClick, int changedFlags, int extraFlags) {
    this.kind = 1;
    this.modifier = modifier;
    this.list = count;
    this.position = position;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    switch (this.kind) {
      case 0: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        ExpandComposablesKt.ExpandEntry(modifier, position, (List) list, (Function1) onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
      // Only kinds 0 and 1 are set by the constructors, so this branch runs exactly for the
      // show-all form.
      default: {
        int changedFlags = this.changedFlags;
        int extraFlags = this.extraFlags;
        ExpandComposablesKt.ShowAllButton(modifier, (String) list, position, (Function0) onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
