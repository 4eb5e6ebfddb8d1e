/*
 * Holds one nullable value. At construction it writes the value to storage through updateKeychain
 * and then posts it to liveData.
 */
package com.brirero.brirero.network

import androidx.lifecycle.MutableLiveData

class ObservableStorageBackedValue<T: Any>(currentValue: T?, private val updateKeychain: (T?) -> Unit) {
    val liveData = MutableLiveData<T?>()

    private var currentValue: T? = currentValue

    init {
        updateKeychain(this.currentValue)
        liveData.value = this.currentValue
    }

}
