/*
 * Draws a section header in a lazy list from a string resource id. It uses the base start and end
 * padding plus 22 dp above and 10 dp below.
 */
package app.catalog.expand

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.scenes.home.catalog.expand.ExpandHeader
import com.brirero.brirero.utilities.extensions.baseStartEndPadding

@Composable
fun LazyItemScope.ExpandHeaderItem(title: Int) {
    // title must be a string resource id, not literal text, because stringResource looks it up for
    // the current configuration.
    val titleString = stringResource(title)
    ExpandHeader(
        modifier = Modifier
            .baseStartEndPadding
            .padding(
                top = 22.dp,
                bottom = 10.dp
            ),
        text = titleString
    )
}
