/*
 * Draws the same loupe icon and search-by-name text as RegionRowBackgroundComposable, but with no
 * background fill, a 48 dp height and a 16 dp icon.
 */
package catalog.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.detailsStyle

internal object RegionRowComposable {

    @Composable
    operator fun invoke() {
        // Without fillMaxWidth the row only wraps its content: 13 dp horizontal padding on each
        // side, 48 dp tall, and its children spaced 8 dp apart and vertically centred.
        Row(
            modifier = Modifier
                .height(48.dp)
                .padding(horizontal = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon tint and the text colour are both colorOnPrimary, so any contrast comes
            // from whatever the row is drawn over.
            Image(
                painter = painterResource(R.drawable.loupe),
                contentDescription = stringResource(R.string.cd_search),
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.colorOnPrimary))
            )
            Text(
                text = stringResource(R.string.search_by_name),
                color = colorResource(R.color.colorOnPrimary),
                style = detailsStyle()
            )
        }
    }
}
