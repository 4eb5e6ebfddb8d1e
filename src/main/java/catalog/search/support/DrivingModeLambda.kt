/*
 * Supplies a composable that draws DrivingMode with large start and end margins and the
 * behind-the-wheel string; callers hold the lambda in content and invoke it wherever composable
 * content is expected.
 */
package catalog.search.support

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.DrivingMode

object DrivingModeLambda {
    /**
     * Resources are resolved each time the lambda is composed, not once when the object is
     * created.
     */
    val content: @Composable () -> Unit = {
        DrivingMode(
            modifier =
                Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_l),
                    end = dimensionResource(id = R.dimen.margin_l),
                ),
            featureString = stringResource(id = R.string.driving_mode_behind_wheel),
        )
    }
}
