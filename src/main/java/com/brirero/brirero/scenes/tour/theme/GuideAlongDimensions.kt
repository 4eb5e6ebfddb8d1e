/*
 * Fixed dp sizes for the tour's highlights bar, close button and anchor bar padding.
 */
package com.brirero.brirero.scenes.tour.theme

import androidx.compose.ui.unit.dp

val highlightsBarHeight = 36.dp

val closeButtonSize = 16.dp

val anchorBarPadding = 20.dp
