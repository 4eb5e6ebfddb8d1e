/*
 * Draws one divider row in a lazy list. Only the last item gets the base start and end spacing as
 * padding; every other item gets zero padding.
 */
package app.catalog.expand

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.expand.ExpandDivider

@Composable
fun LazyItemScope.ExpandDividerItem(isLastItem: Boolean) {
    val modifier = if (isLastItem)
        Modifier.padding(
            start = dimensionResource(R.dimen.base_content_start_end_spacing),
            end = dimensionResource(R.dimen.base_content_start_end_spacing),
        )
    else
        Modifier.padding(0.dp)
    // isAndroidAuto is the inverse of isLastItem, so it is true for every divider except the last
    // one.
    ExpandDivider(modifier = modifier, isAndroidAuto = !isLastItem)
}
