package com.brirero.brirero.utilities

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

/**
 * Network callback that feeds a connectivity producer: the status of each network that becomes
 * available, and [ConnectivityStatus.none] when the network is lost or unavailable.
 */
class ConnectivityCallback(
    private val flow: ConnectivityFlow,
    private val producer: ProducerScope<ConnectivityStatus>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        flow.getConnectivityStatusFrom(network)?.let {
            producer.trySend(it)
        }
    }

    override fun onLost(network: Network) {
        producer.trySend(ConnectivityStatus.none)
    }

    override fun onUnavailable() {
        producer.trySend(ConnectivityStatus.none)
    }
}
