/*
 * Builds the header bars for tour highlight sheets: a detail variant with a title, an optional
 * location subtitle and a close icon, and a list variant whose leading and trailing icons depend
 * on two flags. Both bars stack the same three parts from top to bottom in a white column: a short
 * centered grabber line, a padded content row, and a full-width hairline divider. CenteredAnchor
 * and ItemDivider are the building blocks that both bars share. The bars hold no state, and user
 * taps leave only through the callback lambdas. Each text style switches to MaterialTheme
 * typography when LocalInspectionMode reports a preview; otherwise it comes from header3Style or
 * header4Style.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.tour.theme.anchorBarPadding
import com.brirero.brirero.scenes.tour.theme.closeButtonSize
import com.brirero.brirero.scenes.tour.theme.highlightsBarHeight
import com.brirero.brirero.scenes.views.composables.header3Style
import com.brirero.brirero.scenes.views.composables.header4Style

/**
 * Detail header. The subtitle defaults to empty, which hides the whole location row instead of
 * drawing a blank one. onDismiss runs only when the close icon is tapped.
 */
@Composable
fun HighlightsDetailAnchorBar(title: String, subtitle: String = "", onDismiss: () -> Unit) {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CenteredAnchor()
        Row(
            modifier = Modifier.padding(
                start = anchorBarPadding,
                top = 14.dp,
                end = anchorBarPadding,
                bottom = 15.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    // Previews fall back to the theme typography
                    style = if (LocalInspectionMode.current) {
                        MaterialTheme.typography.h4
                    } else {
                        header3Style()
                    }
                )
                // An empty subtitle, such as the default, drops the row along with its 5.dp top
                // padding. The title then sits alone above the outer row's 15.dp bottom padding.
                if (subtitle.isNotEmpty()) {
                    Row(
                        modifier = Modifier.padding(
                            top = 5.dp
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Modifier order sets the box: the height is fixed at 26.dp first, and the
                        // padding is then taken inside it. That leaves 26 - 5 = 21.dp of drawing
                        // height, with a 10.dp gap before the subtitle. ContentScale.Fit keeps the
                        // vector's aspect ratio within that area.
                        Image(
                            painter = rememberVectorPainter(
                                ImageVector.vectorResource(id = R.drawable.ic_location)
                            ),
                            contentDescription = stringResource(id = R.string.app_name),
                            modifier = Modifier.height(26.dp)
                                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 5.dp)
                                .fillMaxHeight(),
                            contentScale = ContentScale.Fit
                        )
                        Text(
                            text = subtitle,
                            style = if (LocalInspectionMode.current) {
                                MaterialTheme.typography.h4
                            } else {
                                header4Style(R.color.secondary_text)
                            },
                            modifier = Modifier
                                .padding(
                                    bottom = 5.dp
                                )
                        )

                    }
                }
            }
            // The weighted spacer takes all the width left after the unweighted title column is
            // measured. This pushes the close icon to the row's end whatever the title length.
            Spacer(Modifier.weight(1f))
            // Padding comes before size, so the 5.dp top offset lies outside the closeButtonSize
            // box. The clickable area covers only the sized box.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.accept_close_content_desc),
                modifier = Modifier
                    .padding(
                        top = 5.dp
                    )
                    .size(closeButtonSize)
                    .clickable { onDismiss() }
            )
        }
        ItemDivider()
    }
}

/**
 * MaterialTheme supplies the typography that the inspection-mode branches read.
 */
@Preview
@Composable
fun HighlightsDetailAnchorBarPreview() {
    MaterialTheme {
        HighlightsDetailAnchorBar(title = "Title", subtitle = "Subtitle", onDismiss = {})
    }
}

/**
 * List header. When startAnchored is true, the leading icon is the highlights image with no click
 * handler. When it is false, a back arrow that calls onBackPressed takes its place. When
 * endAnchored is true, a close icon is added that calls onDismiss; when it is false, this bar
 * offers no way to dismiss. The row has zero vertical padding, so vertical spacing comes only from
 * each child's own padding.
 */
@Composable
fun HighlightsListAnchorBar(
    startAnchored: Boolean,
    endAnchored: Boolean,
    onBackPressed: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CenteredAnchor()
        Row(
            modifier = Modifier.padding(
                start = anchorBarPadding,
                top = 0.dp,
                end = anchorBarPadding,
                bottom = 0.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both branches share the same padding and size (25.dp wide, highlightsBarHeight
            // tall), so swapping icons does not shift the title.
            if (startAnchored) {
                Image(
                    painter = rememberVectorPainter(
                        ImageVector.vectorResource(id = R.drawable.ic_highlights)
                    ),
                    contentDescription = stringResource(id = R.string.app_name),
                    modifier = Modifier
                        .padding(top = 8.dp, start = 0.dp, end = 15.dp, bottom = 16.dp)
                        .size(25.dp, height = highlightsBarHeight)
                )
            } else {
                Image(
                    painter = rememberVectorPainter(
                        ImageVector.vectorResource(id = R.drawable.ic_arrow_back)
                    ),
                    contentDescription = stringResource(id = R.string.app_name),
                    modifier = Modifier
                        .padding(top = 8.dp, start = 0.dp, end = 15.dp, bottom = 16.dp)
                        .size(25.dp, height = highlightsBarHeight)
                        .clickable { onBackPressed() }
                )
            }
            // The label comes from a fixed string resource rather than a parameter. Its 13.dp top
            // offset differs from the icon's 8.dp.
            Text(
                text = stringResource(id = R.string.app_name),
                style = if (LocalInspectionMode.current) {
                    MaterialTheme.typography.h4
                } else {
                    header4Style()
                },
                modifier = Modifier.padding(start = 5.dp, top = 13.dp)
            )
            // The spacer fills the trailing space even when endAnchored is false and nothing
            // follows it.
            Spacer(Modifier.weight(1f))
            // onDismiss is passed directly as onClick, which behaves the same as the wrapping
            // lambda in the detail bar.
            if (endAnchored) {
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.accept_close_content_desc),
                    modifier = Modifier
                        .padding(
                            top = 15.dp
                        )
                        .size(closeButtonSize)
                        .clickable(onClick = onDismiss)
                )
            }
        }
        ItemDivider()
    }
}

/**
 * The Box fills the width so that Alignment.Center centers the 50.dp line horizontally.
 * wrapContentHeight makes the box only as tall as the line plus its 8.dp top padding.
 */
@Composable
fun CenteredAnchor() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Padding comes before width and clip, so the clip shapes only the 50.dp by 3.dp bar below
        // the 8.dp gap. A corner radius of 1.5.dp, half the 3.dp thickness, rounds the ends into a
        // pill.
        Divider(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 8.dp)
                .width(50.dp)
                .clip(RoundedCornerShape(1.5.dp)),
            color = Color.LightGray.copy(alpha = .5f),
            thickness = 3.dp
        )
    }
}

/**
 * A 1.dp divider in the same half-transparent light gray as the grabber, spanning the full width
 * of its parent column.
 */
@Composable
fun ItemDivider() {
    Divider(
        color = Color.LightGray.copy(alpha = .5f),
        thickness = 1.dp
    )
}
