/*
 * Shows the shared no-network screen content at a fixed width and height over the background
 * colour.
 */
package catalog.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.NoNetworkScreenContent

@Composable
private fun NoNetworkDialogContent(width: Dp, height: Dp) {
    // Size is applied before background, so the colour fills exactly the width-by-height box and
    // nothing outside it.
    NoNetworkScreenContent(
        Modifier
            .size(width, height)
            .background(colorResource(R.color.colorBackground))
    )
}
