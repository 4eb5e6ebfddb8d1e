package com.brirero.brirero.utilities.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow

/** Collects the flow while the LiveData is active, emitting each value. */
fun <T> Flow<T>.asLiveData(context: CoroutineContext = EmptyCoroutineContext): LiveData<T> =
    liveData(context) {
        collect { emit(it) }
    }
