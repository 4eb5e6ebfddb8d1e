/*
 * Renders one lazy-list item: the index selects a group of catalog entries, which ExpandEntry
 * draws with the column count and start/end padding.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.utilities.extensions.baseStartEndPadding

class CatalogExpandItemContent(
    val items: List<List<CatalogEntryV2>>,
    val columns: Int,
    val onClick: (CatalogEntryV2) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entries = items[index]
        // The click wrapper is remembered, so ExpandEntry gets a new lambda only when onClick
        // changes.
        ExpandEntry(
            Modifier.baseStartEndPadding,
            columns,
            entries,
            remember(onClick) { { entry: CatalogEntryV2 -> onClick(entry) } },
        )
    }
}
