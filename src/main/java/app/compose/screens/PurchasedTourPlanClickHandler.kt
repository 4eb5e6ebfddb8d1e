package app.compose.screens

import com.brirero.brirero.R
import android.os.Bundle

import androidx.navigation.fragment.findNavController

import com.brirero.brirero.models.DirectoryElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.StringSource
import com.brirero.brirero.scenes.home.catalog.details.PlanListDirectoryFragmentArgs
import com.brirero.brirero.scenes.home.catalog.details.PurchasedTourPlanListFragment
import com.brirero.brirero.scenes.webview.WebViewFragmentArgs

// Variant 0 (the tap) opens a directory, or a page like the other variant, which opens the HTML
// page of a list element.
class PurchasedTourPlanClickHandler(
    private val fragment: PurchasedTourPlanListFragment,
    private val variant: Int
) : Function1<Any?, Unit> {

    /**
     * Variants are the reverse of the pre-purchase handler. The page variant casts the argument to
     * a list element, so a value of another type throws ClassCastException.
     */
    override operator fun invoke(arg0: Any?) {
        when (variant) {
            0 -> {
                val element = arg0 as? DirectoryElement ?: return PurchasedTourPlanClickHandler(fragment, 1)(arg0)
                val bundle: Bundle = PlanListDirectoryFragmentArgs(element).toBundle()
                with(fragment) {
                    // Both branches navigate from the same source ID, and only the target differs.
                    findNavController().safeNavigate(R.id.prePurchaseTourPlanFragment, R.id.showDirectory, bundle)
                }
            }
            else -> {
                val element = arg0 as ListElement
                val htmlSource = element.htmlSource
                // A list element without an HTML source ignores the click.
                if (htmlSource != null) {
                    val bundle: Bundle = WebViewFragmentArgs(StringSource.res(fragment.argsLazy.tourPlan.titleRes), htmlSource).toBundle()
                    with(fragment) {
                        findNavController().safeNavigate(R.id.prePurchaseTourPlanFragment, R.id.showWebView, bundle)
                    }
                }
            }
        }
    }
}
