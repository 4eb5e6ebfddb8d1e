/*
 * Shows a full-width primary button as row content that callers invoke with a RowScope, labelled
 * from one of two string resources and running the onClick given at construction.
 */
package app.selveno.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.PrimaryButton

class PrimaryButtonContent(
    private val isAltLabel: Boolean,
    private val onClick: () -> Unit
): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // A true isAltLabel picks done_button_alt_label and a false one picks done_button_label.
        val label = stringResource(
            id = if (isAltLabel) R.string.done_button_alt_label else R.string.done_button_label
        )
        PrimaryButton(Modifier.fillMaxWidth(), label, { onClick() })
    }
}
