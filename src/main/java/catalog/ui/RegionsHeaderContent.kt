/*
 * Draws the catalog regions header as a column: first a row with the app logo on the left and a
 * tappable back control on the right, then a search field. The search field is only a click target
 * that shows a hint. Both taps go straight to the caller's callbacks, and nothing here holds
 * state.
 */
package catalog.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.brirero.brirero.scenes.views.composables.BorderedInput
import com.brirero.brirero.scenes.views.composables.buttonTextSmallStyle

/**
 * The caller's modifier comes first in the chain, so anything it sets is combined with the full
 * width and 20dp padding added here.
 */
@Composable
internal fun RegionsHeaderContent(
    modifier: Modifier,
    onSearchClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SpaceBetween pushes the logo to the start and the back control to the end, however wide
        // the header is.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = stringResource(R.string.app_name),
            )
            // The click modifier sits on this inner row, so the arrow, the label and the 8dp gap
            // between them make one touch target.
            Row(
                modifier = Modifier.clickable(onClick = onBackClick),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The arrow is tinted the same blue as the label, so the drawable's own colour is
                // not shown.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = stringResource(R.string.back_content_description),
                    colorFilter = ColorFilter.tint(colorResource(R.color.color_king_blue)),
                )
                // The label is uppercased in code, so it shows in capitals whatever case the
                // string resource uses.
                Text(
                    text = stringResource(R.string.action_bar_back_button_title).uppercase(),
                    color = colorResource(R.color.color_king_blue),
                    style = buttonTextSmallStyle(),
                )
            }
        }
        // The field holds a hint instead of editable text, so a tap only calls onSearchClick and
        // typing is left to whatever the caller opens.
        BorderedInput(
            modifier = Modifier.clickable(onClick = onSearchClick),
            content = { RegionsSearchHint() },
        )
    }
}

// The hint inside the header's search field: the loupe and "Search by name".
@Composable
private fun RegionsSearchHint() {
    Row(
        modifier = Modifier.padding(horizontal = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the loupe gets a content description; the hint text beside it is read as it is.
        Image(painter = painterResource(R.drawable.loupe), contentDescription = stringResource(R.string.cd_search))
        Text(text = stringResource(R.string.search_by_name))
    }
}
