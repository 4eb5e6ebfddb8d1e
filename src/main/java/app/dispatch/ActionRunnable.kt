/*
 * Runs one deferred UI action chosen by the integer kind, casting the two captured values to
 * whatever types that kind expects. Kind 5 sends a catalog entry to a deep-link destination
 * through the home activity's nav controller. Kinds 9 and 10 act on the search screen. Kinds 12
 * and 17 show or hide views by car restriction state, and kind 16 sizes a list row. No state is
 * kept beyond the three constructor values, so a caller that pairs a kind with mismatched values
 * fails with ClassCastException at that kind's cast.
 */
package app.dispatch

import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import catalog.ui.DeepLinkBundleDirections
import catalog.ui.DeepLinkTourDirections
import com.brirero.brirero.R
import com.brirero.brirero.models.ActionElement
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsNavigationFragmentArgs
import com.brirero.brirero.scenes.home.catalog.search.SearchFragment
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import kotlin.math.roundToInt

/**
 * A single runnable shared by many deferred actions: [kind] selects the action,
 * [target] and [argument] are the two values it captured.
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 5, 9, 10, 12, 16 and 17 are the app's; any other kind does nothing here (see
        // ActionRunnableLibrary.kt).
        when (kind) {
            // Only TourModel and BundleModel have deep-link directions; any other CatalogEntryV2
            // returns before the activity is cast or touched.
            5 -> {
                val model = target as CatalogEntryV2
                val destination: NavDirections = if (model is TourModel) {
                    DeepLinkTourDirections(model)
                } else {
                    if (model !is BundleModel) {
                        return
                    }
                    DeepLinkBundleDirections(model)
                }
                val activity = argument as HomeActivity
                val activityLiveData = activity.navControllerLiveData
                // If the activity has no nav controller holder, or its value is null, the
                // navigation is dropped without error.
                if (activityLiveData != null) {
                    val navController = activityLiveData.value as NavController?
                    navController?.navigate(destination)
                    return
                }
                return
            }
            9 -> {
                val fragment = target as SearchFragment
                // While the search view model reports paused, focus and keyboard are left alone,
                // so a run that lands after the screen pauses does nothing.
                if (fragment.viewModel.paused.get()) {
                    return
                }
                val searchField = argument as AppCompatEditText
                searchField.requestFocus()
                fragment.showKeyboard(searchField)
                val text = searchField.text
                // Moves the cursor to the end of the existing text; a null Editable gives position
                // 0.
                searchField.setSelection(text?.length ?: 0)
                return
            }
            10 -> {
                val model = target as CatalogEntryV2
                val fragment = argument as SearchFragment
                if (model is TourModel) {
                    // The current destination id goes into the tour args so the details screen
                    // receives where it was opened from; the !! throws if the controller has no
                    // current destination.
                    val navDestination = fragment.findNavController().currentDestination!!
                    val navId = navDestination.id
                    val bundle = TourDetailsNavigationFragmentArgs(model, navId).toBundle()
                    with(fragment) {
                        findNavController().safeNavigate(R.id.searchFragment, R.id.tourDetailsNavigationFragment, bundle)
                    }
                } else if (model is BundleModel) {
                    val bundle = BundleDetailsFragmentArgs(model).toBundle()
                    with(fragment) {
                        findNavController().safeNavigate(R.id.searchFragment, R.id.bundle_details_fragment, bundle)
                    }
                }
                return
            }
            12 -> {
                val fragment = target as PurchasedTourFragment
                val drivingModeGroup = fragment.binding.drivingModeGroup
                val noRestrictions = CarUxRestrictionType.noRestrictions
                val restriction = argument as CarUxRestrictionType
                // 0 and 8 are View.VISIBLE and View.GONE, so the driving-mode group is shown only
                // when the restriction equals noRestrictions.
                val visibility = if (restriction == noRestrictions) 0 else 8
                drivingModeGroup.visibility = visibility
                return
            }
            16 -> {
                val viewHolder = target as ListFragment.ListViewHolder
                val res = viewHolder.itemView.context.resources
                val element = argument as ActionElement
                // getDimension returns pixels as a float, which is rounded, e.g. 47.6 becomes 48,
                // and used for both sides of the image card.
                val imageSize = res.getDimension(element.imageSize).roundToInt()
                val binding = viewHolder.binding
                binding.imageCard.layoutParams.height = imageSize
                val imageCard = binding.imageCard
                imageCard.layoutParams.width = imageSize
                // The layout params were changed in place rather than reassigned, so a layout pass
                // must be requested for the new size to apply.
                imageCard.requestLayout()
                val itemHeight = res.getDimension(element.itemSize).roundToInt()
                // A minimum height, not a fixed one, so the row can still grow past the element's
                // item size.
                binding.contentLayout.setMinHeight(itemHeight)
                return
            }
            17 -> {
                val fragment = target as ListFragment
                val planList = fragment.binding.recyclerView
                val noRestrictions = CarUxRestrictionType.noRestrictions
                val restriction = argument as CarUxRestrictionType
                val visibility = if (restriction == noRestrictions) 0 else 8
                // Same rule as kind 12: any restriction other than noRestrictions hides the list
                // entirely.
                planList.visibility = visibility
                return
            }
            // The other kinds (library code merged into this class) are in ActionRunnableLibrary.kt,
            // outside the build.
            else -> {}
        }
    }
}
