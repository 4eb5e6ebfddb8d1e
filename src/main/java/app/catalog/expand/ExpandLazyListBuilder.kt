/*
 * Builds a lazy list as a function value applied to a LazyListScope. The order of the scope calls
 * is the on-screen order. First comes a bundles section: a header showing count, one row of
 * bundles, an optional show-all button and a top spacer. A divider follows when both sections have
 * content. The last part is a sort header with every item laid out in rows of columns. Bundles and
 * items report taps through separate callbacks.
 */
package app.catalog.expand

import androidx.compose.foundation.lazy.LazyListScope
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.scenes.home.catalog.expand.ExpandEntry

class ExpandLazyListBuilder(
    @JvmField val bundles: List<Any?>,
    @JvmField val columns: Int,
    @JvmField val items: List<Any?>,
    @JvmField val count: Int,
    @JvmField val onBundleClick: (Any?) -> Unit,
    @JvmField val onShowMore: () -> Unit,
    @JvmField val showHeader: Boolean,
    @JvmField val sortDescending: Boolean,
    @JvmField val sortType: SortType?,
    @JvmField val onSortChange: (Any?) -> Unit,
    @JvmField val onSecondaryClick: (Any?) -> Unit
) : (LazyListScope) -> Unit {

    override operator fun invoke(scope: LazyListScope) {
        if (bundles.isNotEmpty()) {
            scope.item {
                ExpandHeaderItem(title = count)
            }
            // Only the first row of bundles is shown until the user asks for more.
            val rows = bundles.take(columns).chunked(columns)
            scope.items(rows.size) { index ->
                ExpandEntry(position = columns, entries = rows[index] as List<CatalogEntryV2>, entryTapped = onBundleClick)
            }
            // take then chunked yields at most one row, so 7 bundles with columns 3 show bundles 0
            // to 2, and the button appears because 7 > 3.
            if (bundles.size > columns) {
                scope.item {
                    ShowAllButtonItem(items = bundles, onClick = onShowMore)
                }
            }
            scope.item {
                TopSpacerItem.instance.Content()
            }
        }
        // The divider only separates two non-empty sections.
        if (bundles.isNotEmpty() && items.isNotEmpty()) {
            scope.item {
                ExpandDividerItem(isLastItem = showHeader)
            }
        }
        // sortType must be non-null whenever items is non-empty, since the header reads it with
        // !!.
        if (items.isNotEmpty()) {
            scope.item {
                with(SortHeaderItem(
                    expanded = sortDescending,
                    sortType = sortType!!,
                    onSortSelected = onSortChange
                )) { Content() }
            }
        }
        // Every item is shown, so 7 items with columns 3 give rows of 3, 3 and 1; columns must be
        // positive because chunked rejects zero or less.
        val itemRows = items.chunked(columns)
        scope.items(itemRows.size) { index ->
            ExpandEntry(position = columns, entries = itemRows[index] as List<CatalogEntryV2>, entryTapped = onSecondaryClick)
        }
    }
}
