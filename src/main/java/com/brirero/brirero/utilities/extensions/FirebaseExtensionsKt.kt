/*
 * Suspends a coroutine until a Play services Task completes. It then resumes with the result,
 * throws the task's exception, or cancels the coroutine if the task was cancelled.
 */
package com.brirero.brirero.utilities.extensions

import com.google.android.gms.tasks.Task

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener {
        val exception = this@await.exception
        when {
            this@await.isCanceled -> continuation.cancel()
            exception != null -> continuation.resumeWithException(exception)
            else -> continuation.resume(this@await.result)
        }
    }
}
