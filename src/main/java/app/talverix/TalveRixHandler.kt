/*
 * Puts several fragment callbacks behind one untyped function, with mode deciding how the argument
 * is cast and used. Modes 0, 3 and 4 add buttons to an AlertDialog builder. Mode 1 reacts to a
 * Boolean, mode 2 to a Double distance, modes 5 and 6 to a tapped tour, and any other mode to a
 * sort type. An argument of the wrong type for the mode throws ClassCastException, while a null
 * Boolean or Double is skipped. The modes chain: mode 1 builds a mode 3 handler for its dialog,
 * and dialog buttons hand off to TalveRixClickListener.
 */
package app.talverix

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.callbacks.DialogButtonListener
import app.callbacks.DialogDismissClick
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.scenes.pre_tour.SelveNoActivityArgs
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import com.draritec.debugmenu.generated.TourMenu
import kotlin.math.roundToInt

class TalveRixHandler(
    private val fragment: TalveRixFragment,
    private val mode: Int
) : (Any?) -> Any? {
    /**
     * Every branch falls through to return Unit, so the result carries no information.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // The cast statement smart-casts p1 for the calls below; a non-builder argument
                // throws here.
                p1 as AlertDialog.Builder
                // The neutral button maps to TalveRixClickListener mode 1, which downloads the
                // fragment's pendingTour on the IO dispatcher.
                p1.setNeutralButton(
                    R.string.continue_and_replace_message,
                    TalveRixClickListener(
                        fragment = fragment,
                        mode = 1
                    )
                )
                p1.setPositiveButton(
                    R.string.discard,
                    DialogButtonListener(p1, 2)
                )
            }
            // A null flag does nothing. True shows a start-tour confirmation, and false opens the
            // active tour and then checks terms, fine location permission and location, in that
            // order.
            1 -> {
                (p1 as Boolean?)?.let { open ->
                    if (open) {
                        // The builder lambda's receiver is passed as p1 to a mode 3 handler, which
                        // adds the participate and cancel buttons.
                        fragment.alert(
                            title = R.string.title_start_tour,
                            message = R.string.start_tour_confirmation_message,
                            builderAction = {
                                TalveRixHandler(
                                    fragment = fragment,
                                    mode = 3
                                )(this)
                            }
                        )
                    } else {
                        // activeTour!! throws if the car interface has no active tour at this
                        // point.
                        fragment.purchasedTourViewModel.openTour(
                            context = fragment.requireContext(),
                            tour = fragment.carInterface.activeTour!!
                        )

                        // Only the first unmet condition is handled: unaccepted terms navigate to
                        // the profile, missing fine location prompts for it, and a location is
                        // requested only when both conditions hold.
                        if (!fragment.userPreferences.getAcceptedTerms()) {
                            with(fragment) { findNavController().safeNavigate(
                                fromDestination = R.id.ownedTourProfile,
                                toDestination = R.id.nav_profile,
                                args = null
                            ) }
                        } else if (!fragment.hasFineLocationPermission()) {
                            fragment.promptForPermission(
                                permissionRequest = fragment.createLocationPermissionRequest(fragment.locationPermissionLauncher)
                            )

                        } else {
                            // The host activity is cast to BaseActivity, so any other or absent
                            // activity throws.
                            fragment.purchasedTourViewModel.requestLocation(
                                activity = fragment.activity as BaseActivity
                            )
                        }
                    }
                }
            }
            // A null distance or a missing active tour makes this branch do nothing.
            2 -> {
                (p1 as Double?)?.let { distance ->
                    if (fragment.carInterface.activeTour != null) {
                        val activeTour = fragment.carInterface.activeTour!!
                        // rangeThreshold is scaled by 1000 before comparing. For example, a
                        // threshold of 2 accepts distances below 2000. When
                        // TourMenu.alwaysStartTours.value == true is true, the range check is skipped.
                        if (distance < (activeTour.rangeThreshold * 1000.0) || TourMenu.alwaysStartTours.value == true) {
                            // Within range, the screen opens with type TOUR and a distance of 0.
                            with(fragment) { findNavController().safeNavigate(
                                fromDestination = R.id.ownedTourProfile,
                                toDestination = R.id.selveNoActivity,
                                args = SelveNoActivityArgs(
                                    tour = fragment.carInterface.activeTour!!,
                                    type = SelveNoType.TOUR,
                                    distanceInMeters = 0
                                ).toBundle()
                            ) }
                        } else {
                            // Out of range, NOTNEAR carries the distance rounded by roundToInt;
                            // for example, 2345.6 becomes 2346.
                            with(fragment) { findNavController().safeNavigate(
                                fromDestination = R.id.ownedTourProfile,
                                toDestination = R.id.selveNoActivity,
                                args = SelveNoActivityArgs(
                                    tour = fragment.carInterface.activeTour!!,
                                    type = SelveNoType.NOTNEAR,
                                    distanceInMeters = distance.roundToInt()
                                ).toBundle()
                            ) }
                        }
                    }
                }
            }
            // These are the confirmation buttons for mode 1. Participate uses
            // TalveRixClickListener mode 2, which downloads the active tour once the fragment is
            // started.
            3 -> {
                p1 as AlertDialog.Builder
                p1.setPositiveButton(
                    R.string.txt_participate,
                    TalveRixClickListener(
                        fragment = fragment,
                        mode = 2
                    )
                )
                p1.setNeutralButton(
                    android.R.string.cancel, DialogDismissClick(11)
                )
            }
            // The purchase button maps to TalveRixClickListener mode 0, which closes the dialog
            // and requests the storage permissions.
            4 -> {
                p1 as AlertDialog.Builder
                p1.setPositiveButton(
                    R.string.txt_purchase,
                    TalveRixClickListener(
                        fragment = fragment,
                        mode = 0
                    )
                )
                p1.setNegativeButton(
                    android.R.string.cancel, DialogDismissClick(7)
                )
            }
            // Modes 5 and 6 share one path, and an argument that is not a DownloadableTour throws.
            5, 6 -> fragment.tourTapped(tour = p1 as DownloadableTour)
            else -> {
                // Any sort other than Nearby is applied at once; Nearby first needs fine location
                // permission.
                val sortType = p1 as SortType
                if (sortType !is SortType.Nearby) {
                    fragment.tourRepository.sortToursByAndUpdate(sortType)
                } else {
                    if (!fragment.hasFineLocationPermission()) {
                        val permissionRequest = fragment.createLocationPermissionRequest(fragment.locationPermissionForSort)
                        // When wasRequested is set, a rationale prompt is shown. Otherwise the
                        // fragment prompts with a freshly created request for the same launcher.
                        if (permissionRequest.wasRequested) {
                            fragment.displayLocationPermissionRationalePrompt(
                                request = permissionRequest
                            )
                        } else {
                            fragment.promptForPermission(
                                permissionRequest = fragment.createLocationPermissionRequest(fragment.locationPermissionForSort)
                            )
                        }
                    } else {
                        // With permission held, the Nearby case only calls ensureGpsEnabled; no
                        // sort call is made here.
                        fragment.ensureGpsEnabled()
                    }
                }
            }
        }
        return Unit
    }
}
