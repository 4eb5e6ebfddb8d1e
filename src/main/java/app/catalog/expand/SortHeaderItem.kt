/*
 * Draws the tour list header: a title and, only when expanded, a drop-down for choosing the sort
 * order among Popular, Alphabetically and Nearby. Content is an extension on LazyItemScope, so it
 * can only be called from inside a lazy list item. A choice is reported through onSortSelected.
 * The shown selection always comes from the sortType passed in, so the caller must supply a new
 * instance for a change to appear.
 */
package app.catalog.expand

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.scenes.home.catalog.expand.ExpandHeader
import com.brirero.brirero.scenes.views.composables.DropDownButton
import com.brirero.brirero.utilities.extensions.baseStartEndPadding

class SortHeaderItem(
    private val expanded: Boolean,
    private val sortType: SortType,
    private val onSortSelected: (SortType) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        val modifier = Modifier.baseStartEndPadding.let {
            // Only the collapsed header gets 12dp vertical padding.
            if (!expanded) it.padding(vertical = 12.dp) else it
        }
        Row(
            modifier = modifier, verticalAlignment = Alignment.CenterVertically
        ) {
            ExpandHeader(Modifier.weight(1f), stringResource(id = R.string.tour_list_header))
            val types = listOf(SortType.Popular, SortType.Alphabetically, SortType.Nearby)
            // The context is read here because getDisplayText needs it to resolve each sort label.
            val context = LocalContext.current
            if (expanded) {
                DropDownButton(items = types,
                    selected = sortType,
                    selectedItemText = sortType.getDisplayText(context),
                    dropDownItemView = {
                        Text(text = it.getDisplayText(context))
                    },
                    onItemChanged = { onSortSelected(it) }
                )
            }
        }
    }
}
