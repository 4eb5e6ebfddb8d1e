package com.brirero.brirero.utilities.extensions

/**
 * Exception signalling a failed Google Play connection, carrying its response code
 * and debug message.
 */
data class GooglePlayConnectionException(val responseCode: Int, val debugMessage: String?)
    : Exception("responseCode: $responseCode $debugMessage")
