/*
 * Links a bound TourAudioService to a TourAudioDelegate. On connection it takes the service from
 * the binder, attaches the delegate and sets connectedState to true. On disconnection it sets the
 * flag to false, detaches the delegate and clears the reference. Observers can collect connected,
 * a read-only view of the same flag.
 */
package com.brirero.brirero.scenes.tour

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.brirero.brirero.utilities.TourAudioDelegate
import com.brirero.brirero.utilities.TourAudioService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class TourAudioServiceConnection(
        private val delegate: TourAudioDelegate
) : ServiceConnection {
    val connectedState = MutableStateFlow(false)

    val connected = connectedState.asStateFlow()
    var service: TourAudioService? = null

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // The cast throws if the binder is not an AudioLocalBinder. If the binder's service is
        // null, service stays null even though connected becomes true.
        val localBinder: AudioLocalBinder = binder as AudioLocalBinder
        service = localBinder.service?.also {
            it.setDelegate(delegate)
        }
        connectedState.value = true
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        connectedState.value = false
        // The delegate is detached before the reference is dropped, so the service no longer holds
        // it; detaching it also stops playback.
        service?.setDelegate(null)
        service = null
    }
}
