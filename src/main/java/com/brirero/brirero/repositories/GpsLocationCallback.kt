package com.brirero.brirero.repositories

import android.location.Location
import com.draritec.steamclog.SteamcLog
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope

/**
 * Feeds fused-provider results into the location flow's producer scope.
 */
class GpsLocationCallback(private val producerScope: ProducerScope<Location?>) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        SteamcLog.debug("got location result ${result.lastLocation}")
        // A batch with no locations is dropped; only the first location of a batch is sent.
        val currentLocation = result.locations.firstOrNull() ?: return
        // trySend never blocks the main-looper callback.
        producerScope.trySend(currentLocation)
    }
}
