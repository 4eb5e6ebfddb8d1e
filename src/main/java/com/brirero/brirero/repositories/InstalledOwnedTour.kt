/*
 * Decides whether an installed tour needs an update: it returns true for a null tour, when the
 * debug flag marks all tours updatable, or when the owned tour's version is newer.
 */
package com.brirero.brirero.repositories

import com.brirero.brirero.models.catalog.v2.TourModel
import com.draritec.debugmenu.generated.AppMenu

class InstalledOwnedTour(private val ownedTour: OwnershipRepository): InstalledTourInterface {

    override fun hasUpdate(installedTour: TourModel?): Boolean {
        installedTour?.let {
            // With no owned record for this id, only the debug flag can make the result true.
            val ownedTour = this.ownedTour.getOwnedTour(it.id)
            return AppMenu.allToursUpdatable.value == true || (ownedTour != null && it.version < ownedTour.version)
        }

        return true
    }
}
