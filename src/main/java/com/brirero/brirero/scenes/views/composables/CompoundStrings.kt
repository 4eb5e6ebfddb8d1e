/*
 * Extensions that append text to an AnnotatedString builder and style or tag a substring found by
 * indexOf, plus a lookup that maps a click offset back to a tagged annotation.
 */
package com.brirero.brirero.scenes.views.composables

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

fun AnnotatedString.Builder.boldCompoundStringBuilder(
    text: String,
    boldText: String,
) = apply {
    // Indices are measured within text, so the span is placed correctly only if the builder is
    // empty before this call.
    val startIndex = text.indexOf(boldText)
    val endIndex = boldText.length + startIndex
    append(text)
    addStyle(SpanStyle(fontWeight = FontWeight.Bold), startIndex, endIndex)
}

fun AnnotatedString.Builder.coloredLinkCompoundStringBuilder(
    data: AnnotatedStringLinkData,
) = apply {
    // When this is false, the caller must already have appended the text, because the stored
    // indices still apply to it.
    if (data.shouldAddSourceText) append(data.text)
    addStyle(
        SpanStyle(color = data.color),
        data.startIndex,
        data.endIndex
    )
    addStringAnnotation(
        tag = data.tag,
        annotation = data.annotation,
        start = data.startIndex,
        end = data.endIndex
    )
}

fun AnnotatedString.onLinkClick(
    tag: String,
    offset: Int,
    onClick: (String) -> Unit
) {
    // Passing start and end as the same offset returns annotations covering that character, and
    // only the first one reaches onClick.
    getStringAnnotations(
        tag = tag,
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        onClick(it.item)
    }
}
