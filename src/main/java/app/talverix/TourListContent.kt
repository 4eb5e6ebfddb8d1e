/*
 * Fills a lazy list for the tour screen, in order: a spacer sized by headerHeight, a header that
 * receives the full list with the current sort type and sort callback, one tour row per item, a
 * footer item built from headerText, and a closing spacer when showFooter is true.
 */
package app.talverix

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.dp
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.MyTourEntry
import com.brirero.brirero.scenes.home.my_tours.TalveRixHeader

internal class TourListContent(
    private val items: List<Any?>,
    private val showFooter: Boolean,
    private val headerHeight: Float,
    private val sortType: SortType,
    private val onSortChange: (SortType) -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val headerText: String,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // headerHeight is a plain Float turned into dp here. For example, 120f gives a 120.dp
        // spacer, applied to this item's scope.
        scope.item { TalveRixHeaderSpacer(headerHeight.dp)(this) }
        // The whole list is handed to the header as DownloadableTour entries, so the header and
        // the rows below see the same items in the same order.
        @Suppress("UNCHECKED_CAST")
        scope.item { TalveRixHeader(items as List<DownloadableTour>, sortType, onSortChange) }
        // Rows are identified by position. An empty list adds no rows.
        scope.items(items.size) { MyTourEntry(tour = items[it] as DownloadableTour, tourTapped = onItemClick) }
        // The footer always follows the last row, even when the list is empty.
        scope.item { TalveRixFooterItem(headerText)(this) }
        if (showFooter) {
            scope.item { Spacer60Composable() }
        }
    }

}
