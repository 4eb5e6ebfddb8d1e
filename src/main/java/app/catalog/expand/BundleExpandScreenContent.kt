/*
 * Composes the bundle expand screen from the fragment's navigation arguments. It first derives a
 * title and sets it on the fragment. It then shows either a driving-mode notice or the bundle
 * list, depending on the car's current UX restrictions. The fragment's state is read again on
 * every recomposition.
 */
package app.catalog.expand

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.collectAsState
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.scenes.home.catalog.expand.BundleExpandFragment
import com.brirero.brirero.scenes.home.catalog.expand.ExpandScreen
import com.brirero.brirero.utilities.car.CarUxRestrictionType

class BundleExpandScreenContent(@JvmField val fragment: BundleExpandFragment) {

    @Composable
    fun Content() {
        val args = fragment.args
        val region = args.region

        // Region takes precedence over fromNearby, so a present region with fromNearby true still
        // yields the region title, formatted with region.title.
        val title = when {
            region != null -> String.format(
                fragment.getString(R.string.expand_screen_region_title),
                region.title
            )
            args.fromNearby -> fragment.getString(R.string.expand_screen_special_title)
            else -> fragment.getString(R.string.expand_screen_home_title)
        }
        // This runs on every recomposition of Content, not just once.
        fragment.setTitle(title)

        // collectAsState subscribes to the restrictions flow, so any change recomposes this and
        // switches between the two branches below.
        val drivingMode = fragment.carRepository.uxActiveRestrictions.collectAsState()

        // Any value other than noRestrictions hides the whole list.
        if (drivingMode.value != CarUxRestrictionType.noRestrictions) {
            DrivingMode(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.screen_padding_small_doubled),
                    end = dimensionResource(id = R.dimen.screen_padding_small_doubled)
                ),
                featureString = stringResource(R.string.expand_screen_disabled),
            )
        } else {
            ExpandScreen(
                entries = fragment.args.bundles.asList(),
                entryTapped = fragment::onBundleClick
            )
        }
    }
}
