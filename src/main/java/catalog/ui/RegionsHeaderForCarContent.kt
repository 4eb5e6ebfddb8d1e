/*
 * Draws the catalog header: a back icon, a clickable bordered region card and a clickable tour
 * action. Each click is handed to one of the caller's lambdas. The composable holds no state, and
 * the region card is filled with literal values instead of model data.
 */
package catalog.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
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
import com.brirero.brirero.scenes.home.catalog.RegionComposablesMediumSized
import com.brirero.brirero.scenes.views.composables.buttonTextSmallStyle

@Composable
fun RegionsHeaderForCarContent(modifier: Modifier, onRegionClick: () -> Unit, onActionClick: () -> Unit) {
    // The caller's modifier comes first in the chain, so its constraints apply before the full
    // width and padding added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 38.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // spacedBy(38.dp) puts a 38 dp gap between each pair of the four children, including on
        // both sides of the Spacer, so the gaps take 114 dp in total.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(38.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.generic_back),
            )
            // The Row measures the unweighted back icon and action row first, then splits the
            // remaining width 7:1 between this card and the Spacer. With 400 dp left, the card
            // gets 350 dp and the Spacer gets 50 dp.
            Surface(
                modifier = Modifier
                    .border(BorderStroke(1.dp, colorResource(R.color.grey)), RoundedCornerShape(3.dp))
                    .weight(7f)
                    .clickable { onRegionClick() },
                shape = RoundedCornerShape(20.dp),
                color = colorResource(R.color.colorBoldBg),
            ) {
                // These arguments are literals, so every rendering shows the same region name,
                // rating and count whatever the catalog data holds.
                RegionComposablesMediumSized(
                    image = R.drawable.no_photo,
                    name = "Socotra",
                    star = "4.9",
                    count = "234 Места",
                    icon = R.drawable.ic_down,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The whole inner row is clickable, so a tap on either the icon or the label triggers
            // onActionClick.
            Row(
                modifier = Modifier.clickable { onActionClick() },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.ic_action),
                    contentDescription = stringResource(R.string.generic_action),
                    colorFilter = ColorFilter.tint(colorResource(R.color.colorPrimary)),
                )
                // The label is uppercased with String.uppercase(), which uses locale-independent
                // rules.
                Text(
                    text = stringResource(R.string.generic_tour).uppercase(),
                    color = colorResource(R.color.colorPrimary),
                    style = buttonTextSmallStyle(),
                )
            }
        }
    }
}
