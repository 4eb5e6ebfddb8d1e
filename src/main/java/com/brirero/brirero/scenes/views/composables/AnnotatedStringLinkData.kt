/*
 * Holds a link's text, its colored substring and style; e.g. text "Read terms" with colorText
 * "terms" gives indices 5 to 10.
 */
package com.brirero.brirero.scenes.views.composables

import androidx.compose.ui.graphics.Color

data class AnnotatedStringLinkData(
    val text: String,
    val colorText: String,
    val color: Color,
    val shouldAddSourceText: Boolean = true,
    val tag: String = "URL",
    val annotation: String = "URL",
) {
    val startIndex: Int = text.indexOf(colorText)
    val endIndex: Int = colorText.length + startIndex
}
