/*
 * Serves as the content lambda of a lazy list. It hands each row of items to RegionItemContent and
 * passes regionId to the footer.
 */
package catalog.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.brirero.brirero.scenes.home.catalog.RegionsHeader

// Header item, then the regions chunked into rows of `span`, then the footer item.
internal class RegionListBuilder(
    private val items: List<Any?>,
    private val span: Int,
    private val expanded: Boolean,
    private val onRegionClick: (Any?) -> Unit,
    private val regionId: Long?,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { RegionsHeader() }
        // With 7 items and span 3, the rows hold 3, 3 and 1 items, since the last row is short; a
        // span of zero or less makes chunked throw.
        val rows = items.chunked(span)
        scope.items(rows) { row ->
            RegionItemContent(row, span, expanded, onRegionClick)
        }
        scope.item { FooterOrDialogContent(regionId, 0) }
    }
}
