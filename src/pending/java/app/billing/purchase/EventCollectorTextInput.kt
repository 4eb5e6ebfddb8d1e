package app.billing.purchase

import android.view.inputmethod.CursorAnchorInfo

import androidx.compose.foundation.text.input.TextFieldCharSequence
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager
import androidx.compose.foundation.text.input.internal.CursorAnchorInfoController
import androidx.compose.foundation.text.input.internal.InputMethodManager
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState

/*
 * Kinds 13-17 of EventCollector, moved out of it: copies of Compose foundation's text-input code
 * (merged into the same class by the compiled build). They use classes and members that are
 * internal or private in androidx.compose.foundation, so this file can't compile as written and
 * stays out of the build. No app code builds an EventCollector of these kinds.
 */
internal fun EventCollector.emitTextInput(value: Any?) {
    when (kind) {
        13 -> {
            (target as InputMethodManager).startStylusHandwriting()
        }
        14 -> {
            (target as ComposeInputMethodManager).startStylusHandwriting()
        }
        15 -> {
            val cursorAnchorInfo = value as CursorAnchorInfo
            (target as CursorAnchorInfoController)
                .c
                .updateCursorAnchorInfo(cursorAnchorInfo)
        }
        16 -> {
            (target as TextFieldDecoratorModifierNode).autofillHighlightOn = false
        }
        17 -> {
            val focusChanged = value as TextFieldCharSequence
            (target as TextFieldSelectionState).apply {
                showCursorHandle = false
                s(TextToolbarState.None)
            }
        }
    }
}
