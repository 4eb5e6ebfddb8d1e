/*
 * Three text composables that apply the shared styles from the views package to Material Text. The
 * body and sub-header variants hand the caller's modifier straight to Text. The title variant
 * wraps its Text in a full-width Box so it can be centred, and the preview stacks all three.
 */
package com.brirero.brirero.scenes.pre_tour.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brirero.brirero.scenes.views.composables.bodyEmphasisStyle
import com.brirero.brirero.scenes.views.composables.bodySmallStyle
import com.brirero.brirero.scenes.views.composables.header3Style

import androidx.compose.material.Text

/**
 * A null align is passed through unchanged, so the alignment then comes from Text's own handling
 * of a missing textAlign.
 */
@Composable
fun SelveNoBodyText(modifier: Modifier = Modifier, text: String, align: TextAlign? = null) {
    Text(
        text = text,
        modifier = modifier,
        style = bodySmallStyle(),
        textAlign = align
    )
}

@Composable
fun SelveNoSubHeaderText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        style = bodyEmphasisStyle()
    )
}

@Composable
fun SelveNoTitleText(modifier: Modifier = Modifier, text: String) {
    // The caller's modifier styles the Box, and fillMaxWidth is chained after it so centring spans
    // the whole row. The inner Text starts from a fresh Modifier, so nothing the caller passes
    // reaches it directly.
    Box(modifier = modifier.fillMaxWidth()) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Companion.Center)
                .padding(top = 30.dp, bottom = 10.dp),
            style = header3Style(),
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun PreviewText() {
    // The Column stacks the samples top to bottom, from title to body.
    Column {
        SelveNoTitleText(text = "Title Text")
        SelveNoSubHeaderText(text = "Sub Header Text")
        SelveNoBodyText(text = "Body Text")
    }
}
