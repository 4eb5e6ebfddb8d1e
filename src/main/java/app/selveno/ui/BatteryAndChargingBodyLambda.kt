/*
 * Shows the battery and charging description as body text inside a Column, using the ColumnScope
 * receiver, and stretches it to the full height the Column allows.
 */
package app.selveno.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brirero.brirero.R
import com.brirero.brirero.scenes.pre_tour.composables.SelveNoBodyText

@Composable
fun ColumnScope.BatteryAndChargingBodyLambda() {
    SelveNoBodyText(
        modifier = Modifier.fillMaxHeight(),
        text = stringResource(R.string.battery_and_charging_description)
    )
}
