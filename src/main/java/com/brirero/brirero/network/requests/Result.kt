/*
 * Sealed result type where success holds a non-null value and failure holds an Error with Nothing
 * as its type.
 */
package com.brirero.brirero.network.requests

import com.brirero.brirero.network.Error

sealed class Result <out T> {
    data class success<out T : Any>(val value: T):Result<T>()
    data class failure(val error: Error):Result<Nothing>()

    companion object
}
