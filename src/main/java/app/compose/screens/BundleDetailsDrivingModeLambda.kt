/*
 * Shows the driving-mode notice on the bundle details screen with the car show-driving-mode text.
 * It is inset on both sides by the long padding resource and sits 70 dp from the top.
 */
package app.compose.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.DrivingMode

@Composable
fun BundleDetailsDrivingModeLambda() {
    DrivingMode(modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_long), top = 70.dp, end = dimensionResource(R.dimen.padding_long)), featureString = stringResource(R.string.car_show_driving_mode))
}
