/*
 * Replays a call to ExpandComposablesKt.CatalogExpandScreen as a two-argument Kotlin function. The
 * constructor captures every screen argument and the two flag words, and invoke later passes them
 * back, in the same order, together with the Composer it receives. All fields are final, so the
 * instance can be invoked any number of times with the same arguments.
 */
package app.catalog.expand;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brirero.brirero.models.catalog.v2.SortType;
import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes", "MissingJavadocMethod"})
public final class CatalogExpandScreenAdapter implements Function2 {
  // The fields are public and set once in the constructor; invoke reads them in the exact order
  // CatalogExpandScreen declares its parameters.
  public final List entries;
  public final List filters;
  public final int selectedIndex;
  public final boolean enabled;
  public final SortType sortType;
  public final Function0 onBack;
  public final Function1 onSortSelected;
  public final Function1 onEntryClick;
  public final Function1 onFilterClick;
  public final int changedFlags;
  public final int extraFlags;

  public CatalogExpandScreenAdapter(List entries, List filters, int selectedIndex, boolean enabled, SortType sortType, Function0 onBack, Function1 onSortSelected, Function1 onEntryClick, Function1 onFilterClick, int changedFlags, int extraFlags) {
    this.entries = entries;
    this.filters = filters;
    this.selectedIndex = selectedIndex;
    this.enabled = enabled;
    this.sortType = sortType;
    this.onBack = onBack;
    this.onSortSelected = onSortSelected;
    this.onEntryClick = onEntryClick;
    this.onFilterClick = onFilterClick;
    this.changedFlags = changedFlags;
    this.extraFlags = extraFlags;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    int changedFlags = this.changedFlags;
    int extraFlags = this.extraFlags;
    // Bit 0 of the stored flags is set before they pass through updateChangedFlags, so 6 becomes 7
    // and 7 stays 7. extraFlags is forwarded unchanged.
    ExpandComposablesKt.CatalogExpandScreen(entries, filters, selectedIndex, enabled, sortType, onBack, onSortSelected, onEntryClick, onFilterClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1), extraFlags);
    // Unit.INSTANCE satisfies the Function2 return type that Kotlin callers expect.
    return Unit.INSTANCE;
  }
}
