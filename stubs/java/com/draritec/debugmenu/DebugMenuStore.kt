// Stand-in for the com.draritec.debugmenu library, which is not served: the store of the menus'
// values, kept in memory for the life of the process, read as flows by key.
package com.draritec.debugmenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class DebugMenuStore internal constructor() {
    private val values = MutableStateFlow<Map<String, Any>>(emptyMap())

    /**
     * The value stored under [key] now and after each change; null while the key holds nothing or
     * holds a value of another type.
     */
    fun <T : Any> flowValue(key: String, type: Class<T>): Flow<T?> =
        values.map { current -> current[key]?.takeIf { type.isInstance(it) }?.let { type.cast(it) } }
            .distinctUntilChanged()

    internal fun value(key: String): Any? = values.value[key]

    internal fun setValue(key: String, value: Any) {
        values.update { it + (key to value) }
    }

    internal fun putIfAbsent(key: String, value: Any) {
        values.update { if (key in it) it else it + (key to value) }
    }
}
