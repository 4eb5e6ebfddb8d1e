package com.brirero.brirero.repositories

import com.brirero.brirero.models.catalog.v2.TourModel

/**
 * In InstalledOwnedTour, a null installedTour always reports an update.
 */
interface InstalledTourInterface {
    /**
     * Returns true if there is a valid update or if there was an error checking.
     */
    fun hasUpdate(installedTour: TourModel?): Boolean
}
