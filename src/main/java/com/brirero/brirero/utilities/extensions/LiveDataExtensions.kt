package com.brirero.brirero.utilities.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Exposes a MutableLiveData read-only. */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
