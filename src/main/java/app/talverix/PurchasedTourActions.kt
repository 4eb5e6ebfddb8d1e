/*
 * Turns an action index into a callback for the purchased-tour screen. Invoking the object with a
 * fragment and an index returns a lambda whose single untyped argument must match that index:
 * indices 0, 6 and 9 expect an AlertDialog.Builder, 4 a nullable Boolean, 5 a nullable Double, and
 * 10, 11 and every other index a TourPlan, while the rest ignore it. The builder branches wire
 * their positive buttons to PurchasedTourDialogClickListener with indices 1, 0 and 2 respectively.
 * Index 3 feeds its alert's builder back into index 0. An argument of the wrong type throws
 * ClassCastException at the cast.
 */
package app.talverix

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.callbacks.DialogDismissClick
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.TourPlan
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import com.brirero.brirero.scenes.pre_tour.SelveNoActivityArgs
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.utilities.extensions.openPlayStorePage
import com.brirero.brirero.utilities.map.carto.TourMode
import com.draritec.debugmenu.generated.TourMenu
import android.view.View
import kotlin.math.roundToInt

object PurchasedTourActions {
    /**
     * The fragment and index are captured in a new closure on each call, and nothing runs until
     * the lambda itself is invoked.
     */
    operator fun invoke(fragment: PurchasedTourFragment, index: Int): (Any?) -> Unit = { any ->
        when (index) {
            0 -> {
                // The cast targets a non-null type, so a null argument throws here just as a wrong
                // type does.
                val builder = any as AlertDialog.Builder
                // Listener index 1 starts a refresh of owned tours and then pops the back stack.
                builder.setPositiveButton(
                    2131886488,
                    PurchasedTourDialogClickListener(fragment, 1)
                )
                builder.setNeutralButton(
                    android.R.string.cancel,
                    DialogDismissClick(13)
                )
            }
            1 -> {
                fragment.startTourFlow()
            }
            2 -> {
                fragment.showRemoveTourConfirmation()
            }
            3 -> {
                // When the version is not deprecated, the alert's click reuses index 0 to build its buttons.
                if (App.app.isVersionDeprecated) {
                    fragment.showAlert()
                } else {
                    fragment.alert(
                        R.string.allow_notifications_title,
                        R.string.allow_notifications_message,
                        builderAction = { PurchasedTourActions(fragment, 0)(this) }
                    )
                }
            }
            4 -> {
                // A null argument leaves the banner's visibility unchanged; a non-null value that
                // is not a Boolean throws.
                val bool = any as Boolean?
                bool?.let {
                    fragment.binding.updateWarningBanner.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
            5 -> {
                val double = any as Double?
                double?.let {
                    // Out of range starts the pre-tour in "not near" mode unless the debug menu overrides it
                    if (it < fragment.tour.rangeThreshold * 1000.0 || TourMenu.alwaysStartTours.value == true) {
                        // The first in-range result marks the geo fix before it navigates to the
                        // pre-tour screen with distance 0, so a later in-range result goes
                        // straight into the tour in DRIVE mode.
                        if (fragment.viewModel.isGeoFixed()) {
                            val bundle = TourActivityArgs(fragment.tour, TourMode.DRIVE).toBundle()
                            with(fragment) {
                                // with(fragment) makes findNavController and safeNavigate resolve
                                // on the fragment.
                                findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.toTour, bundle)
                            }
                        } else {
                            fragment.viewModel.markGeoFixed()
                            val bundle = SelveNoActivityArgs(fragment.tour, SelveNoType.TOUR, 0).toBundle()
                            with(fragment) {
                                findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.toSelveNo, bundle)
                            }
                        }
                    } else {
                        // The threshold is scaled by 1000 before the comparison. For example, with
                        // a threshold of 5 the limit is 5000.0, so a value of 7350.6 lands here
                        // and is passed on as 7351.
                        val bundle = SelveNoActivityArgs(
                            fragment.tour,
                            SelveNoType.NOTNEAR,
                            it.roundToInt()
                        ).toBundle()
                        with(fragment) {
                            findNavController().safeNavigate(R.id.purchasedTourFragment, R.id.toSelveNo, bundle)
                        }
                    }
                }
            }
            6 -> {
                val builder = any as AlertDialog.Builder
                builder.setPositiveButton(
                    R.string.remove_tour_confirm,
                    PurchasedTourDialogClickListener(fragment, 0)
                )
                builder.setNeutralButton(
                    android.R.string.cancel,
                    DialogDismissClick(12)
                )
            }
            7 -> {
                // The call is skipped when the fragment is detached and has no context.
                fragment.context?.openPlayStorePage()
            }
            8 -> {
                // Index 8 does the same as index 2.
                fragment.showRemoveTourConfirmation()
            }
            9 -> {
                val builder = any as AlertDialog.Builder
                // Listener index 2 opens a web page through an ACTION_VIEW intent.
                builder.setPositiveButton(
                    "Yes",
                    PurchasedTourDialogClickListener(fragment, 2)
                )
                builder.setNegativeButton(
                    "No",
                    DialogDismissClick(14)
                )
            }
            10 -> {
                val tourPlan = any as TourPlan
                fragment.openPrePurchaseList(tourPlan)
            }
            11 -> {
                val tourPlan = any as TourPlan
                fragment.openDetails(tourPlan)
            }
            else -> {
                val tourPlan = any as TourPlan
                fragment.openHighlights(tourPlan)
            }
        }
    }
}
