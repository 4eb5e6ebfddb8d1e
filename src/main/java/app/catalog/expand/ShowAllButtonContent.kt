/*
 * Renders a show-all link row: an uppercased label, a pill holding a count, and a tinted chevron
 * pushed to the far end. All three inputs are fixed when the object is built. Content is
 * composable, so it must be called from within a composition.
 */
package app.catalog.expand

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.brirero.brirero.scenes.views.composables.buttonTextSmallStyle
import com.brirero.brirero.scenes.views.composables.bodySmallEmphasisStyle
import java.util.Locale

class ShowAllButtonContent(
    private val label: String,
    private val showBadge: Boolean,
    private val count: Int,
) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier.padding(vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Locale.ROOT keeps the uppercased label the same whatever the device language, so
            // locale-specific casing rules do not apply.
            Text(
                text = label.uppercase(Locale.ROOT),
                style = buttonTextSmallStyle(),
                color = colorResource(id = R.color.link_text),
                modifier = Modifier.padding(start = 16.dp, end = 8.dp)
            )
            Box(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.link_text), shape = RoundedCornerShape(
                            size = 100.dp
                        )
                    )
                    .let {
                        // With showBadge the pill gets 10dp extra horizontal padding on each side,
                        // on top of the count text's own 9dp start and 10dp end, so it is 20dp
                        // wider. The background comes before this padding in the chain, so the
                        // colored shape also covers the padded area.
                        if (showBadge) {
                            it.padding(horizontal = 10.dp)
                        } else {
                            it
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The count is shown as-is, so zero or negative values still get a pill.
                Text(
                    text = "${count}",
                    style = bodySmallEmphasisStyle(),
                    color = colorResource(id = R.color.link_selected),
                    modifier = Modifier.padding(start = 9.dp, end = 10.dp)
                )
            }
            // The weighted spacer takes all the leftover width and pushes the chevron to the row's
            // end. weight is available here because the call sits inside the Row's scope.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.chevron_right),
                contentDescription = stringResource(id = R.string.chevron_icon_desc),
                modifier = Modifier.padding(end = 12.dp),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.primary_text))
            )
        }
    }
}
