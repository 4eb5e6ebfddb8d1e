/*
 * Draws two equal-width buttons side by side inside a caller's Row, and each one forwards its
 * click to one of the two callbacks given at construction. The RowScope the caller passes in is
 * what lets the widths be weighted.
 */
package app.selveno.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.PrimaryButton
import com.brirero.brirero.scenes.views.composables.SecondaryButton

/**
 * Button row of the sound check step: "failed" on the left, "passed" on the right,
 * each taking half of the row.
 */
class SoundCheckButtons(
    private val onSoundCheckFailedClick: () -> Unit,
    private val onPassedButtonClick: () -> Unit
)
{
    /**
     * Must be called from a Row's content lambda, because Modifier.weight is a RowScope member
     * reached through with(scope).
     */
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        SecondaryButton(
            modifier = with(scope) { Modifier.weight(1f) },
            text = stringResource(id = R.string.sound_check_failed),
            onClick = { onSoundCheckFailedClick() }
        )
        // The spacer is not weighted, so the buttons share only the width left after it: a 320 dp
        // row gives each button (320 − 8) / 2 = 156 dp.
        Spacer(modifier = Modifier.width(8.dp))
        PrimaryButton(
            modifier = with(scope) { Modifier.weight(1f) },
            text = stringResource(id = R.string.sound_check_passed),
            onClick = { onPassedButtonClick() }
        )
    }
}
