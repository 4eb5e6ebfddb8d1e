package app.compose.screens

import com.brirero.brirero.R
import android.os.Bundle

import androidx.navigation.fragment.findNavController

import com.brirero.brirero.models.DirectoryElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.scenes.home.catalog.details.PlanListDirectoryFragmentArgs
import com.brirero.brirero.scenes.home.catalog.details.PrePurchaseTourPlanListFragment
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs

// Variant 0 opens the HTML page of a list element; any other variant (the tap) opens a directory,
// or a page like variant 0.
class PrePurchaseTourPlanClickHandler(
    private val fragment: PrePurchaseTourPlanListFragment,
    private val variant: Int
) : Function1<Any?, Unit> {

    /**
     * Variant 0 casts the argument to a list element, so a value of another type throws
     * ClassCastException.
     */
    override operator fun invoke(arg0: Any?) {
        when (variant) {
            0 -> {
                val element = arg0 as ListElement
                val htmlSource = element.htmlSource
                // A list element without an HTML source ignores the click.
                if (htmlSource != null) {
                    // The web view's title comes from the list type in the fragment's arguments.
                    val bundle: Bundle = WebViewFragmentArgs(StringSource.res(fragment.planArgs.tourPlan.titleRes), htmlSource).toBundle()
                    with(fragment) {
                        // Both branches navigate from the same source ID, and only the target
                        // differs.
                        findNavController().safeNavigate(R.id.tour_details_plan_fragment, R.id.showWebView, bundle)
                    }
                }
            }
            else -> {
                val element = arg0 as? DirectoryElement ?: return PrePurchaseTourPlanClickHandler(fragment, 0)(arg0)
                val bundle: Bundle = PlanListDirectoryFragmentArgs(element).toBundle()
                with(fragment) {
                    findNavController().safeNavigate(R.id.tour_details_plan_fragment, R.id.showDirectory, bundle)
                }
            }
        }
    }
}
