/*
 * Shows the first listChunkSize bundles as a column of entries, and adds a show-all button only
 * when more bundles exist. Clicks go to the fragment: an entry opens its bundle, and the button
 * calls viewAllTours.
 */
package app.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import com.brirero.brirero.scenes.home.catalog.expand.ExpandEntry
import com.brirero.brirero.scenes.home.catalog.expand.ShowAllButton
import com.brirero.brirero.utilities.extensions.baseStartEndPadding
import com.brirero.brirero.utilities.extensions.listChunkSize

@Composable
private fun BundleListContent(
    bundles: Array<BundleModel>,
    fragment: TourDetailsFragment,
) {
    val maxItemCount = listChunkSize

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ExpandEntry(
            modifier = Modifier.baseStartEndPadding.fillMaxWidth(),
            maxItemCount = maxItemCount,
            models = bundles.take(maxItemCount),
            onItemClick = remember(fragment) {
                { bundle: BundleModel -> fragment.goToBundle(bundle) }
            }
        )
        if (bundles.size > maxItemCount)
            ShowAllButton(
                modifier = Modifier.baseStartEndPadding.padding(top = 16.dp),
                text = stringResource(R.string.show_all_tours),
                itemCount = bundles.size,
                onClick = remember(fragment) { { fragment.viewAllTours() } }
            )
    }
}
