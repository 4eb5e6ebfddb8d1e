/*
 * Chooses what appears over the fragment's web view from the current car UX restriction. Any value
 * other than noRestrictions hides the web view and shows a driving-mode message built from the
 * fragment's title. Without restrictions the web view is shown, and while the view model's loading
 * flow is true a no-network surface offers a retry that runs WebViewLambda with code 1.
 */
package webview

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.catalog.DrivingMode
import com.brirero.brirero.scenes.home.catalog.NoNetworkSurface
import com.brirero.brirero.scenes.webview.WebViewFragment
import com.brirero.brirero.utilities.car.CarUxRestrictionType

class WebViewContent(val restrictions: CarUxRestrictionType, val fragment: WebViewFragment) {

    @Composable
    fun Content() {
        if (restrictions != CarUxRestrictionType.noRestrictions) {
            // Visibility is set directly on the view each time this branch composes.
            fragment.binding.webView.visibility = View.GONE

            DrivingMode(
                Modifier.padding(start = dimensionResource(id = R.dimen.dimen_32dp), end = dimensionResource(
                    id = R.dimen.dimen_32dp)), "${fragment.title}  is not available"
            )
        } else {
            fragment.binding.webView.visibility = View.VISIBLE
            // Collecting as state makes this recompose whenever the loading flag changes.
            if (fragment.viewModel.loading.collectAsState().value) {
                // Keyed on the fragment, so the same retry lambda is reused across recompositions.
                NoNetworkSurface(remember<() -> Unit>(fragment) { { WebViewLambda(fragment,1)() } })
            }
        }
    }
}
