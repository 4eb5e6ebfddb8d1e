/*
 * Holds the web view screen's state: read-only LiveData for source and events, and a StateFlow for
 * loading, each backed by a public mutable counterpart. loadSource either starts
 * LoadSourceCoroutine in viewModelScope, passing this view model in, or only sets the loading
 * flag.
 */
package com.brirero.brirero.scenes.webview

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.utilities.extensions.asLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import webview.LoadSourceCoroutine

class WebViewViewModel : ViewModel(), LifecycleObserver {
    val mutableSource = MutableLiveData<Any>()
    val source = mutableSource.asLiveData()

    val mutableEvent = MutableLiveData<Any>()
    val events = mutableEvent.asLiveData()

    val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    fun loadSource(assetSource: HtmlSource, connected: Boolean) {
        // Only a Url source needs a connection. For example, connected=false with a non-Url source
        // still loads, while connected=false with a Url starts no coroutine and sets loading to
        // true.
        if (connected || assetSource !is HtmlSource.Url) {
            // The cast adapts LoadSourceCoroutine to the suspend block type that launch expects;
            // the job is cancelled when the view model is cleared.
            viewModelScope.launch(block = LoadSourceCoroutine(assetSource, this, null) as suspend CoroutineScope.() -> Unit)
        } else {
            mutableLoading.value = true
        }
    }
}
