package com.brirero.brirero.utilities

/**
 * Three connection states; wifi and cellular count as connected and none does not.
 */
sealed class ConnectivityStatus {
    object wifi : ConnectivityStatus()
    object cellular : ConnectivityStatus()
    object none : ConnectivityStatus()

    fun isConnected(): Boolean = when (this) {
        is wifi -> true
        is cellular -> true
        is none -> false
    }
}
