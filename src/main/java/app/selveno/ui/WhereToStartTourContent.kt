/*
 * Lays out a secondary entertainment button and a primary button side by side in a Row. The wide
 * flag sets both the gap between them and the primary button's label, and each click is passed
 * straight to the matching action.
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

@Composable
fun RowScope.WhereToStartTourContent(
    secondaryAction: () -> Unit,
    primaryAction: () -> Unit,
    wide: Boolean
) {
    // Both buttons have weight 1, so they split the space left after the fixed spacer equally; in
    // a 400 dp row with wide set, each gets (400 - 16) / 2 = 192 dp.
    SecondaryButton(
        modifier = Modifier.weight(1f),
        text = stringResource(R.string.entertainment_tab),
        onClick = { secondaryAction() }
    )

    Spacer(modifier = if(wide) Modifier.width(16.dp) else Modifier.width(8.dp))

    PrimaryButton(
        modifier = Modifier.weight(1f),
        text = if (wide) stringResource(R.string.battery_and_charging_btn) else stringResource(R.string.tour_tab),
        onClick = { primaryAction() }
    )
}
