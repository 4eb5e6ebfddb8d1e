/*
 * Shows a padded notice saying the fragment's current query is unavailable while car UX
 * restrictions are active. The restrictions flow is read as Compose state, so the notice appears
 * or disappears as that flow emits.
 */
package app.help

import com.brirero.brirero.R
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.tasks2.Strings
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.utilities.car.CarUxRestrictionType

internal class DrivingModeContent(
    private val fragment: ListFragment,
) {
    @Composable
    operator fun invoke() {
        // Read on each recomposition; the check below compares by identity, so only the
        // noRestrictions object itself hides the notice.
        val collected = fragment.carRepository.uxActiveRestrictions.collectAsState().value
        // Show the driving-mode notice while car UX restrictions are active
        if (collected !== CarUxRestrictionType.noRestrictions) {
            DrivingMode(
                Modifier.padding(
                    start = dimensionResource(R.dimen.driving_mode_padding),
                    end = dimensionResource(R.dimen.driving_mode_padding),
                ),
                Strings.concat2(fragment.getQuery(), " is not available"),
            )
        }
    }
}
