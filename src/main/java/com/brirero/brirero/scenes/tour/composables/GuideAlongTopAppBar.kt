/*
 * Supplies the tour screens' white top app bar, a back arrow button and two fixed sizes in dp. The
 * bar hands its back callback, text, style and action to a content builder, then calls the result
 * with its row scope.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R

import app.tour.audio.TopAppBarContent

import com.brirero.brirero.scenes.views.composables.header4Style

val appBarHeight = 45.dp
val appBarSpacing = 15.dp

/**
 * Both title and titleRes are passed on. A null style falls back to header4Style.
 */
@Composable
fun GuideAlongTopAppBar(onBackPressed: () -> Unit,
                        title: String,
                        @StringRes titleRes: Int,
                        style: TextStyle? = header4Style(),
                        action: () -> Unit) {
  TopAppBar(
    backgroundColor = Color.White,
    content = { TopAppBarContent(onBackPressed, style ?: header4Style(), title, action, titleRes)(this) },
  )
}

@Composable
fun BackButton(onBack: () -> Unit) {
  // Padding comes before clickable, so the 10 dp start gap is not part of the tap target. The
  // content description uses the back string for accessibility.
  Image(
    modifier = Modifier
      .padding(start = 10.dp)
      .clickable(onClick = { onBack() }),
    painter = painterResource(
      id = R.drawable.ic_back_arrow,
    ),
    contentDescription = stringResource(id = R.string.back),
  )
}
