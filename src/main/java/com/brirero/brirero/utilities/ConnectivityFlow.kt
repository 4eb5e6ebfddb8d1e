/*
 * Reports network connectivity from the system ConnectivityManager, both as a one-off internet
 * check and as a shared stream of wifi, cellular or none states. The context and coroutine scope
 * come from Koin. The stream registers a default-network callback only while it is collected,
 * converts each network into a status, and is shared so collectors use one registration and late
 * collectors get the latest value.
 */
package com.brirero.brirero.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConnectivityFlow : KoinComponent {
    private val contextLazy: Context by inject()
    private val coroutineScopeLazy: CoroutineScope by inject()

    /**
     * Resolved at construction, so the injected context must be available by then.
     */
    internal val connectivityManager =
        contextLazy.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isNetworkAvailable(): Boolean {
            val con: ConnectivityManager =
                contextLazy.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = con.activeNetwork
            val nwc: NetworkCapabilities? = con.getNetworkCapabilities(network)
            // With no active network, the capabilities are null and the check returns false.
            return nwc != null && nwc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    internal fun getConnectivityStatusFrom(network: Network): ConnectivityStatus? {
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null
        // Wifi is tested before cellular, so a network with both transports reports wifi.
        val status = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityStatus.wifi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityStatus.cellular
            else -> ConnectivityStatus.none
        }
        SteamcLog.debug("getConnectivityStatusFrom returned $status")
        return status
    }

    // Emits the connectivity status reported by a network callback while collected.
    private val connectionFlow: Flow<ConnectivityStatus>
        get() = callbackFlow<ConnectivityStatus> {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // A network whose capabilities cannot be read emits nothing.
                    getConnectivityStatusFrom(network)?.let {
                        trySend(it)
                    }
                }

                override fun onLost(network: Network) {
                    trySend(ConnectivityStatus.none)
                }

                override fun onUnavailable() {
                    trySend(ConnectivityStatus.none)
                }
            }
            connectivityManager.registerDefaultNetworkCallback(callback)
            // Unregisters when the collector is cancelled, so the system callback lives only as
            // long as collection.
            awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
        }

    // Shared among collectors, replaying the latest status to new subscribers.
    internal val connectivityStatusFlow =
        connectionFlow.shareIn(
            coroutineScopeLazy, SharingStarted.WhileSubscribed(), 1
        )

    /**
     * Returns the same shared instance on every access; with WhileSubscribed, the callback is
     * dropped once the last collector leaves.
     */
    val flow: SharedFlow<ConnectivityStatus>
        get() = connectivityStatusFlow
}
