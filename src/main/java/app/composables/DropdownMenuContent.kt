/*
 * Wraps Material's DropdownMenu in a 1 dp bordered shape with 16 dp rounded corners and fills it
 * with DropdownMenuColumnContent. The caller owns the expanded flag. Both dismissing and selecting
 * only report false through onExpandedChange.
 */
package app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R
import com.brirero.brirero.utilities.extensions.crop

@Composable
fun <T> DropdownMenuContent(
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    items: List<T>,
    onSelect: (item: T) -> Unit,
    content: @Composable RowScope.(item: T) -> Unit,
    selectedItem: T,
) {
    // Dismissal only reports false, so the menu stays open until the caller feeds the new value
    // back into expanded.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { onExpandedChange(false) },
        modifier = Modifier
            .border(BorderStroke(1.dp, colorResource(R.color.dc)), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .crop(bottom = 8.dp),
    ) {
        DropdownMenuColumnContent(items, onSelect, onExpandedChange, content, selectedItem)
    }
}
