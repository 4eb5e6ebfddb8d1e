/*
 * Posts a tour-downloaded notification for a randomly chosen owned tour, using the fragment held
 * in TourMenu.instance. Only tours that the storage controller reports as installed are eligible.
 * If no such tour exists, it shows a short toast instead.
 */
package com.draritec.debugmenu.generated

import android.widget.Toast
import com.brirero.brirero.scenes.other.more.MoreFragment
import com.brirero.brirero.utilities.TourDownloadedNotification

@Suppress("All", "unused")

suspend fun ShowTourDownloadedNotification() {

    // Returns without effect when the weak reference is unset or the fragment has been collected.
    val f = TourMenu.instance.fragmentRef?.get() as MoreFragment?
                        if (f != null) {
                            // Pick a random owned tour that is downloaded
                            val ownedTour = f.moreViewModel.ownershipRepository.getOwnedTours()?.filter { tour ->
                                f.moreViewModel.storageController.isTourInstalled(tour.id)
                            }?.randomOrNull()

                            // Null covers three cases: getOwnedTours returned null, the list was
                            // empty, or no owned tour is installed.
                            if (ownedTour == null) {
                                // No downloaded tours found
                                Toast.makeText(
                                    f.requireContext(),
                                    "You must have at least one tour downloaded",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // requireContext throws if detached.
                                TourDownloadedNotification
                                    .showDownloadCompleteNotification(
                                    f.requireContext(),
                                    ownedTour
                                )
                            }
                        }
}
