package com.brirero.brirero.scenes.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirero.brirero.utilities.ConnectivityFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NetworkHandler(
    private val connectivity: ConnectivityFlow
) : ViewModel() {
    /**
     * True means the network alert is showing; only runWhenConnected sets it, and only a reported
     * available network clears it.
     */
    internal val mutableConnected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = mutableConnected.asStateFlow()

    init {
        // Clears the network alert once connectivity comes back
        viewModelScope.launch {
            // Losing the network never raises the alert by itself; only a blocked action does.
            connectivity.flow.collect { status ->
                if (status.isConnected()) mutableConnected.value = false
            }
        }
    }

    // Runs the action right away when the network is available, otherwise raises the network alert.
    fun runWhenConnected(action: () -> Unit) {
        if (connectivity.isNetworkAvailable()) {
            action()
        } else {
            mutableConnected.value = true
        }
    }
}
