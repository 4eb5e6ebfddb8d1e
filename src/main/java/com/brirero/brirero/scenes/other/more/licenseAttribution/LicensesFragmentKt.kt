/*
 * Draws one tappable row per license: the title, then a tinted chevron at the end, then an
 * indented divider beneath. The JvmName annotation sets the JVM class name that holds these
 * top-level functions.
 */
@file:JvmName("LicensesFragmentKt")

package com.brirero.brirero.scenes.other.more.licenseAttribution

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.models.License
import com.brirero.brirero.scenes.views.composables.header6Style

@Composable
fun LicenseItem(
    license: License,
    onClick: (License) -> Unit,
) {
    // Padding comes before clickable, so the 20dp start and 15dp end insets stay outside the touch
    // area.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, end = 15.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(R.dimen.tableViewCellHeight))
            .clickable {
                // Hands the same license back, so the caller decides what a tap does.
                onClick(license)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the title all the width the chevron leaves, so long titles wrap rather
        // than push the chevron off.
        Text(
            text = license.title, modifier = Modifier.weight(1f), style = header6Style()
        )
        Image(
            painter = painterResource(R.drawable.ic_chevron_forward),
            colorFilter = ColorFilter.tint(colorResource(R.color.vibrantPrimary)),
            contentDescription = "item chevron",
        )
    }
    // The 20dp start inset lines the divider up with the title.
    Divider(
        color = colorResource(id = R.color.borderColor),
        modifier = Modifier.padding(start = 20.dp),
    )
}
