/*
 * Fills a lazy list for the car screen, in order: a spacer, a footer item built from the title,
 * one tour row per item, and a closing spacer when showFooter is true.
 */
package app.talverix

import androidx.compose.foundation.lazy.LazyListScope
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.MyTourEntry

internal class CarTourListContent(
    private val items: List<Any?>,
    private val showFooter: Boolean,
    private val title: String,
    private val onItemClick: (Any?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { Spacer10Composable() }
        // CarFooterItem(title) returns a function that is applied to this item's scope, so its
        // content is composed inside this one item.
        scope.item { CarFooterItem(title)(this) }
        // Rows are identified by position. An empty list adds no rows.
        scope.items(items.size) { MyTourEntry(tour = items[it] as DownloadableTour, tourTapped = onItemClick) }
        // Without the footer flag, the list ends at the last tour row.
        if (showFooter) {
            scope.item { Spacer60Composable() }
        }
    }

}
