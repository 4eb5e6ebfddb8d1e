/*
 * Draws a full-width primary button with the tour tab label for use inside a Row; a tap simply
 * calls the onClick lambda the caller passes in.
 */
package app.selveno.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.PrimaryButton

@Composable
fun RowScope.BrowseTourButton(onClick: () -> Unit) {
    PrimaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.tour_tab),
        onClick = { onClick() }
    )
}
