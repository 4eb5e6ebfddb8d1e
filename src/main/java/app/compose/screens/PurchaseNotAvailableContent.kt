/*
 * Shows the no-internet purchase message, centred, with a divider and a check-network link button
 * below it. The link button hands each tap to the caller's onCheckNetwork.
 */
package app.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.scenes.views.composables.LinkButton

@Composable
fun PurchaseNotAvailableContent(onCheckNetwork: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) lets the message take the height the Column has left after the divider and
        // button, which pushes those two to the bottom. Each side is inset by 66 dp.
        DrivingMode(featureString = stringResource(R.string.drivers_error_no_internet), modifier = Modifier.weight(1f).padding(start = 66.dp, end = 66.dp))
        Divider(modifier = Modifier.padding(bottom = 20.dp), color = colorResource(R.color.colorLine), thickness = 1.dp)
        // This composable does no navigation of its own; the lambda only forwards each tap to
        // onCheckNetwork.
        LinkButton(text = stringResource(R.string.drivers_error_check_network), onClick = { onCheckNetwork() })
    }
}
