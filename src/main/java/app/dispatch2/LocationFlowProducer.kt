package app.dispatch2

import android.location.Location
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.brirero.brirero.repositories.GpsLocationCallback
import com.draritec.steamclog.SteamcLog

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Requests location updates on the main looper and feeds them into the producer
 * scope until it closes, then removes the updates again.
 */
class LocationFlowProducer(
    private val client: FusedLocationProviderClient,
    private val request: LocationRequest,
) {
    @Suppress("RedundantSuspendModifier")
    suspend fun produce(producerScope: ProducerScope<Location?>) {
        // This same callback instance is needed for removal in awaitClose.
        val locationCallback = GpsLocationCallback(producerScope)

        // Updates arrive on the main looper. If the request fails, the scope is closed with the
        // cause, which ends awaitClose and removes the updates.
        client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            .addOnFailureListener { producerScope.close(it) }
        // Suspends until the scope is closed or cancelled, then unregisters the callback.
        producerScope.awaitClose {
            SteamcLog.info("closing location flow")
            client.removeLocationUpdates(locationCallback)
        }
    }
}
