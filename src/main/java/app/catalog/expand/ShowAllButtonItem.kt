/*
 * Draws the show-all button under a lazy list section, labelled with the show_all string and the
 * number of items in the given list.
 */
package app.catalog.expand

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.expand.ShowAllButton
import com.brirero.brirero.utilities.extensions.baseStartEndPadding

@Composable
fun LazyItemScope.ShowAllButtonItem(items: List<*>, onClick: () -> Unit) {
    val text = stringResource(R.string.show_all)
    // Only the list's size is used, so the element type does not matter. An empty list gives a
    // count of 0, and the button is still drawn.
    val size = items.size
    // onClick is passed straight through as viewAllBundlesTapped, so the caller decides what a tap
    // does.
    ShowAllButton(
        modifier = Modifier
            .baseStartEndPadding
            .padding(top = 8.dp),
        buttonText = text,
        count = size,
        viewAllBundlesTapped = onClick
    )
}
