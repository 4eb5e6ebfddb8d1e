/*
 * Emits one dropdown menu item per list entry, each drawn by DropdownItemContent. A click first
 * reports the entry through onSelect, then asks the caller to collapse the menu by passing false
 * to onExpandedChange.
 */
package app.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun <T> ColumnScope.DropdownMenuColumnContent(
    items: List<T>,
    onSelect: (item: T) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
    content: @Composable RowScope.(item: T) -> Unit,
    selectedItem: T,
) {
    // withIndex supplies the position that DropdownItemContent needs to leave the divider off the
    // last entry.
    items.withIndex().forEach { indexedItem ->
        DropdownMenuItem(
            onClick = {
                onSelect(indexedItem.value)
                onExpandedChange(false)
            },
            modifier = Modifier.sizeIn(minWidth = 130.dp),
            contentPadding = PaddingValues(0.dp),
        ) {
            DropdownItemContent(indexedItem.index, items, content, indexedItem.value, selectedItem)
        }
    }
}
