/*
 * Rebuilds a TextFieldValue from the two-entry list written by TextFieldValueSaver, restoring the
 * annotated string from index 0 and the selection from index 1, each with the saver used to write
 * it.
 */
package app.text.saver

import androidx.compose.ui.text.AnnotatedStringSaver
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

val TextFieldValueRestorer: (Any) -> TextFieldValue = {
    val list = it as List<Any>

    // A saved false stands for null, unless the saver is a non-null value class saver
    val textValue = list[0]
    val textSaver = AnnotatedStringSaver
    val text = if (textValue == false && textSaver !is NonNullValueClassSaver<*, *> || textValue == null) {
        null
    } else {
        textSaver.restore(textValue)
    }

    val selectionValue = list[1]
    val selectionSaver = TextRange.Saver
    val selection = if (selectionValue == false && selectionSaver !is NonNullValueClassSaver<*, *> || selectionValue == null) {
        null
    } else {
        selectionSaver.restore(selectionValue)
    }

    TextFieldValue(
        annotatedString = text!!,
        selection = selection!!
    )
}
