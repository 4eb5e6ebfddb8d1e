/*
 * Wraps a function so that calls to it are rate-limited, and launches the work in the given scope.
 * Each wrapper keeps its own Job, and a new window starts only when that Job is null or completed.
 */
package com.brirero.brirero.utilities.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> throttleFirst(
    skipMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    return {
        // Calls made during the skipMs delay are dropped: with 300 ms, calls at 0, 100 and 350 ms
        // run only the first and the third.
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                destinationFunction(it)
                delay(skipMs)
            }
        }
    }
}

fun <T> throttleLatest(
    intervalMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    var latestParam: T

    return {
        latestParam = it
        // With 300 ms, calls at 0, 100 and 250 ms give one call near 300 ms with the value from
        // 250; a null latest value is skipped.
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                delay(intervalMs)
                latestParam?.let { param -> destinationFunction(param) }
            }
        }
    }
}

fun <T> throttleLatestAsync(
    intervalMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: suspend (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    var latestParam: T

    return {
        latestParam = it
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                delay(intervalMs)
                latestParam?.let { param -> destinationFunction(param) }
            }
        }
    }
}
