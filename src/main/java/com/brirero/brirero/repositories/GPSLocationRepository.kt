/*
 * Turns fused-location callbacks into one shared flow of high-accuracy fixes. The first call to
 * getLocationUpdates builds a callbackFlow that registers a callback on the main looper and
 * unregisters it when the flow closes. shareIn then keeps a single upstream subscription for all
 * collectors in the application scope and replays the latest fix to each new one. requestLocation
 * reads one value from that same flow.
 */
package com.brirero.brirero.repositories

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn

class GPSLocationRepository(
    private val applicationScope: CoroutineScope,
    private val locationClient: FusedLocationProviderClient
) : LocationRepository {

    /**
     * Lazy, so the request is built and the flow created only on the first call.
     */
    private val sharedLocationUpdates: SharedFlow<Location> by lazy {
        locationFlow(locationClient, applicationScope, createGPSLocationRequest())
    }

    /**
     * The request and the shared flow are built once, so every caller shares one GPS
     * subscription.
     */
    override fun getLocationUpdates(): SharedFlow<Location> {
        return sharedLocationUpdates
    }

    // One fix: waits for the next location of the updates flow
    suspend fun requestLocation(): Location = getLocationUpdates().first()

    /** High accuracy, every 2 s, at most every 1 s. */
    fun createGPSLocationRequest(): LocationRequest {
        val builder = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 2000)
        builder.setMinUpdateIntervalMillis(1_000)
        return builder.build()
    }
}

@SuppressLint("MissingPermission")
private fun locationFlow(
    client: FusedLocationProviderClient,
    scope: CoroutineScope,
    request: LocationRequest
): SharedFlow<Location> = callbackFlow {
    val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            SteamcLog.debug("got location result ${result.lastLocation}")
            val locations = result.locations
            // Only the first location of a batch is sent, and an empty batch sends nothing.
            val currentLocation = locations.firstOrNull() ?: return
            // trySend does not suspend inside the main-thread callback; if the channel buffer is
            // full, this fix is dropped.
            trySend(currentLocation)
        }
    }

    client.requestLocationUpdates(request, callback, Looper.getMainLooper())

    awaitClose {
        client.removeLocationUpdates(callback)
    }
}.shareIn(scope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), 1)
