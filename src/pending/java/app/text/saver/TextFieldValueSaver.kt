/*
 * Saves a TextFieldValue as a list holding the saved annotated string at index 0 and the saved
 * selection at index 1, and leaves restoring to TextFieldValueRestorer, which reads the entries in
 * that same order.
 */
package app.text.saver

import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.text.AnnotatedStringSaver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.save

val TextFieldValueSaver = Saver<TextFieldValue, Any>(
    save = { textFieldValue ->
        arrayListOf(
            save(textFieldValue.annotatedString, AnnotatedStringSaver, this),
            save(textFieldValue.selection, TextRange.Saver, this)
        )
    },
    restore = TextFieldValueRestorer
)
