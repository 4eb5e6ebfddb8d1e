/*
 * Draws a full-width primary button with the battery and charging label for use inside a Row; a
 * tap simply calls the onClick lambda passed in by the caller.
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
fun RowScope.BatteryAndChargingButton(onClick: () -> Unit){
    PrimaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.battery_and_charging_btn),
        onClick = { onClick() }
    )
}
