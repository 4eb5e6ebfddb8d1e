/*
 * Declares lookups for all owned tours or for one owned tour by id.
 */
package com.brirero.brirero.repositories

import com.brirero.brirero.models.ownership.v2.OwnedTourModel

interface OwnedTourInterface {
    fun getOwnedTours(): List<OwnedTourModel>?
    fun getOwnedTour(tourId: String): OwnedTourModel?
}
