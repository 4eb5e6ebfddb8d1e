/*
 * Draws a static search prompt strip with a loupe icon followed by the search-by-name text on the
 * primary dark colour. It takes no parameters and keeps no state, and the shown code attaches no
 * click handling, so it only displays.
 */
package catalog.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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

internal object RegionRowBackgroundComposable {
    @Composable
    operator fun invoke() {
        // Background comes before padding, so the colour covers the whole 40 dp strip including
        // the 13 dp side insets, and fillMaxWidth makes it span the parent.
        Row(
            modifier = Modifier
                .background(colorResource(R.color.colorPrimaryDark))
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 14 dp icon is tinted with colorOnPrimary to match the text, and its content
            // description lets accessibility services announce it as search.
            Image(
                painter = painterResource(R.drawable.loupe),
                contentDescription = stringResource(R.string.cd_search),
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.colorOnPrimary))
            )
            // Sits 8 dp after the icon because of spacedBy, and is vertically centred within the
            // 40 dp height.
            Text(
                text = stringResource(R.string.search_by_name),
                color = colorResource(R.color.colorOnPrimary),
                style = detailsStyle(),
            )
        }
    }
}
