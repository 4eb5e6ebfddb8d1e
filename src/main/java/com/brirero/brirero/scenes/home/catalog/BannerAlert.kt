/*
 * Draws a full-width alert row with an icon and a two-part text, and tapping anywhere on the row
 * calls onConfirm. The title and message come from string resources, by default netWarnTitle and
 * netWarnMsg, and boldCompoundStringBuilder joins them into one annotated string. The text style
 * depends on whether the code runs in preview tools.
 */
package com.brirero.brirero.scenes.home.catalog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.boldCompoundStringBuilder
import com.brirero.brirero.scenes.views.composables.bodySmallStyle

@Composable
fun BannerAlert(
    @StringRes titleRes: Int = R.string.netWarnTitle,
    @StringRes messageRes: Int = R.string.netWarnMsg,
    onConfirm: () -> Unit = {}
) {
    // The clickable modifier sits on the whole row, so a tap on the icon or the text both trigger
    // onConfirm, which does nothing by default.
    Row(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_primary_alert))
            .clickable(onClick = onConfirm),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // Aligned to the row's bottom edge, which overrides the row's vertical centering for this
        // icon only.
        Image(
            painterResource(R.drawable.ic_network_light_24), stringResource(R.string.alertNetConn),
            Modifier
                .padding(start = 16.dp)
                .wrapContentSize()
                .align(Alignment.Bottom)
        )
        val string = buildAnnotatedString {
            boldCompoundStringBuilder(
                stringResource(titleRes),
                stringResource(messageRes)
            )
        }
        // LocalInspectionMode is true in Preview and inspection tools, where the theme's body2
        // style is used instead of bodySmallStyle.
        val textStyle = when {
            LocalInspectionMode.current -> MaterialTheme.typography.body2
            else -> bodySmallStyle(R.color.white)
        }
        // The explicit 15.sp font size overrides the size from whichever style was chosen.
        Text(text = string, modifier = Modifier.padding(16.dp), fontSize = 15.sp, style = textStyle)
    }
}

@Preview
@Composable
fun BannerAlertPreview() {
    BannerAlert()
}
