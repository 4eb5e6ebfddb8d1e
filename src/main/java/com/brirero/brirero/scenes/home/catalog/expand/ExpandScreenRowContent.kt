/*
 * Draws one lazy-list row: the index picks a group of catalog entries, each Tour or Bundle entry
 * gets an equal-weight cell in a Row, and every cell receives onClick.
 */
package com.brirero.brirero.scenes.home.catalog.expand

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.utilities.extensions.listItemPadding

class ExpandScreenRowContent(
    val items: List<List<CatalogEntryV2>>,
    val columns: Int,
    val onClick: (CatalogEntryV2) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entries = items[index]
        Row(
            horizontalArrangement = Arrangement.listItemPadding,
            verticalAlignment = Alignment.Top,
        ) {
            for (entry in entries) {
                // Entries of any other type draw nothing but still count toward entries.size, so
                // no spacer takes their slot.
                when (entry) {
                    is TourModel -> Tour(Modifier.weight(1f), entry, onClick)
                    is BundleModel -> Bundle(Modifier.weight(1f), entry, onClick)
                    else -> {}
                }
            }
            // Pad a partial row with spacers so every cell keeps the same width.
            repeat(columns - entries.size) {
                // With columns 3 and two entries, repeat runs once; with more entries than columns
                // the count is negative and no spacer is added.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
