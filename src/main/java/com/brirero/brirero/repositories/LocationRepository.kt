/*
 * Declares the source of location updates as a shared flow.
 */
package com.brirero.brirero.repositories

import android.location.Location
import kotlinx.coroutines.flow.SharedFlow

interface LocationRepository {
    fun getLocationUpdates(): SharedFlow<Location>
}
