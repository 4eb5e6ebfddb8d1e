/*
 * Shares process lifecycle events as a flow and keeps an atomic flag that other code reads
 * directly to tell whether the app is in the background. One observer is added on the main thread
 * when the first collector arrives. With lazy sharing, the upstream then runs until the injected
 * scope is cancelled, and at that point the observer's removal is posted to the main thread.
 */
package com.brirero.brirero.utilities

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProcessLifecycleFlow : KoinComponent{
    private val scope: CoroutineScope by inject()
    /**
     * Stays false until events is first collected, since the observer is only registered then.
     */
    val inBackground = AtomicBoolean(false)

    // Emits the process lifecycle events and keeps inBackground up to date.
    val events = callbackFlow {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> inBackground.set(false)
                Lifecycle.Event.ON_STOP -> inBackground.set(true)
                else -> Unit
            }
            // New collectors get the latest event replayed.
            trySend(event)
        }
        withContext(Dispatchers.Main) { lifecycle.addObserver(observer) }
        awaitClose {
            // Posted because awaitClose may run off the main thread.
            Handler(Looper.getMainLooper()).post { lifecycle.removeObserver(observer) }
        }
    }.shareIn(scope, SharingStarted.Lazily, replay = 1)
}
