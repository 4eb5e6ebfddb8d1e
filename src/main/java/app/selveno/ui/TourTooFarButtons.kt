/*
 * Draws a two-button row inside a caller's Row. The secondary button on the left and the primary
 * button on the right each call their own constructor callback when tapped.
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
 * Button row shown when the user is too far from the tour, each button taking half of the row.
 */
class TourTooFarButtons(
    private val onSecondaryButtonClick: () -> Unit,
    private val onPrimaryButtonClick: () -> Unit
)
{
    /**
     * Must be called from a Row's content lambda; the RowScope is needed for Modifier.weight,
     * which gives both buttons equal shares of the width.
     */
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        SecondaryButton(
            modifier = with(scope) { Modifier.weight(1f) },
            text = stringResource(id = R.string.within_range),
            onClick = { onSecondaryButtonClick() }
        )
        // The fixed gap is taken out before the weights split the rest: in a 328 dp row, each
        // button gets (328 − 8) / 2 = 160 dp.
        Spacer(modifier = Modifier.width(8.dp))
        PrimaryButton(
            modifier = with(scope) { Modifier.weight(1f) },
            text = stringResource(id = R.string.navigate_within_range),
            onClick = { onPrimaryButtonClick() }
        )
    }
}
