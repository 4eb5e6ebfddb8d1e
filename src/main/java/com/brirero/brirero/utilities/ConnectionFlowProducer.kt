package com.brirero.brirero.utilities

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Registers a network callback that feeds this producer, sends [ConnectivityStatus.none] when no
 * network is active, and unregisters the callback once the channel closes.
 */
suspend fun ProducerScope<ConnectivityStatus>.connectionFlowProducer(flow: ConnectivityFlow) {
    val callback = ConnectivityCallback(flow, this)
    flow.connectivityManager.registerDefaultNetworkCallback(callback)

    // With no active network the callback may report nothing, so none is sent explicitly.
    if (flow.connectivityManager.activeNetwork == null) {
        this@connectionFlowProducer.trySend(ConnectivityStatus.none)
    }

    // Suspends until the channel closes, then unregisters the callback so it does not outlive the
    // flow.
    awaitClose { flow.connectivityManager.unregisterNetworkCallback(callback) }
}
