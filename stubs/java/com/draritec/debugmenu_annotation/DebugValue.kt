// Stand-in for the com.draritec.debugmenu library, which is not served: a menu value as the
// generated menus expose it, a flow and its latest item.
package com.draritec.debugmenu_annotation

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DebugValue<T>(val flow: Flow<T>) {
    private val latest = MutableStateFlow<T?>(null)
    private val collecting = AtomicBoolean(false)

    /**
     * The latest item of [flow]; null until it has one. The first read starts collecting, at once
     * on the reading thread, so a flow that has an item ready gives it to that first read.
     */
    val value: T?
        get() {
            if (collecting.compareAndSet(false, true)) {
                CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED) {
                    flow.collect { latest.value = it }
                }
            }
            return latest.value
        }
}
