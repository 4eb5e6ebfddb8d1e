/*
 * Draws one dropdown row. The row holds the caller's content for the item and, when the item
 * equals the selected one, a tinted checkmark pushed to the trailing edge. A divider sits below
 * every row except the last. DropdownMenuColumnContent calls it once per item, passing the item's
 * index and the whole list so the last row can be detected.
 */
package app.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.expand.ExpandDivider

@Composable
fun <T> RowScope.DropdownItemContent(
    index: Int,
    items: List<T>,
    content: @Composable RowScope.(item: T) -> Unit,
    item: T,
    selectedItem: T,
) {
    Column {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content(item)
            // The weighted spacer takes all free width, so the checkmark sits at the row's end
            // however wide the content is.
            Spacer(Modifier.weight(1f))
            // Checkmark only on the currently selected entry
            if (item == selectedItem) {
                // The match uses equals, so duplicate equal items in the list each get a
                // checkmark.
                Image(
                    painter = painterResource(R.drawable.ic_checkmark),
                    contentDescription = "selected item checkmark",
                    modifier = Modifier.padding(start = 16.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.l02)),
                )
            }
        }
        // Divider between entries, none after the last one
        if (index < items.size - 1) {
            // With three items, size - 1 is 2, so indices 0 and 1 draw a divider and index 2 does
            // not.
            ExpandDivider()
        }
    }
}
