/*
 * Lists a bundle's included tours once the fragment's car repository filters them. A capped number
 * of tours is grouped into expandable entry rows, and a show-all button is added when more tours
 * exist than the cap.
 */
package app.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.dispatch2.DeferredAction
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.expand.ExpandEntry
import com.brirero.brirero.scenes.home.catalog.expand.ShowAllButton
import com.brirero.brirero.utilities.extensions.baseStartEndPadding
import com.brirero.brirero.utilities.extensions.getBundleIncludedToursChunk
import com.brirero.brirero.utilities.extensions.listChunkSize

@Composable
fun BundleDetailsContent(bundle: BundleModel, fragment: BundleDetailsFragment) {
    // Starts empty, so the first frame draws no rows and no button until the effect stores the
    // filtered tours.
    val includedToursState = remember { mutableStateOf<List<TourModel>>(emptyList()) }
    val listChunkSize = com.brirero.brirero.utilities.extensions.listChunkSize
    val bundleIncludedToursChunk = getBundleIncludedToursChunk()
    // Keyed on the stored list, so the filter runs at first composition and again whenever that
    // list changes.
    LaunchedEffect(includedToursState.value) {
        includedToursState.value = fragment.carRepository.filterCarInstalled(bundle.getIncludedTours())
    }
    Column(
        modifier = Modifier.baseStartEndPadding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For example, 10 tours with a cap of 6 and a chunk size of 3 give two entries, tours 1–3
        // and 4–6; tours 7–10 are not drawn here.
        includedToursState.value.take(bundleIncludedToursChunk).chunked(listChunkSize).forEach { tours ->
            ExpandEntry(position = listChunkSize, entries = tours, entryTapped = fragment::onTourClick)
        }
        // In that example 10 > 6, so the button appears with a count of 10, the full filtered
        // size.
        if (includedToursState.value.size > bundleIncludedToursChunk) {
            // The 16 dp spacers frame the button only when the repository reports a car.
            if (fragment.carRepository.isCar()) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            ShowAllButton(buttonText = stringResource(R.string.car_msg_show_all_tours), count = includedToursState.value.size, viewAllBundlesTapped = { DeferredAction(2, bundle, fragment)() })
            if (fragment.carRepository.isCar()) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
