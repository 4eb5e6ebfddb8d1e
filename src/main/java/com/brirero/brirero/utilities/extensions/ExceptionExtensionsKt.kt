package com.brirero.brirero.utilities.extensions

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationSettingsStatusCodes

import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.RedirectResponseException

import java.net.ConnectException
import java.net.UnknownHostException
import java.nio.channels.UnresolvedAddressException

/** Determine if the exception is a 304 Not Modified "exception". */
inline val Throwable.isUpToDate: Boolean
    get() = this is RedirectResponseException && response.status.value == 304

/**
 * Location settings cannot be fixed through a resolution dialog, so no prompt can be shown.
 */
inline val Throwable.isSettingsChangeUnavailable: Boolean
    get() = this is ApiException && statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE

/** Extension to log exception classname and message */
@Suppress("IMPLICIT_CAST_TO_ANY")
fun Throwable.errorMessage(defaultFailureMessage: String = "Unknown") =
    "${this::class.java.simpleName}: ${message ?: defaultFailureMessage}"

/**
 * List of exception types that indicate a transient network issue.
 */
val transientExceptionTypes = listOf(
    UnresolvedAddressException::class.java,
    UnknownHostException::class.java,
    ConnectException::class.java,
    ConnectTimeoutException::class.java,
)

/**
 * Exclude some expected/transient exceptions from error logs
 */
fun Exception.shouldLogAsError(): Boolean =
    transientExceptionTypes.firstOrNull { this::class.java.simpleName == it.simpleName } == null

/**
 * @return Exception's stack trace, excluding those we don't need.
 */
fun Exception.shouldLogStackTrace(): String? =
    if (this !is UnresolvedAddressException) this.stackTraceToString() else null
