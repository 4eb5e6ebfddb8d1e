package com.brirero.brirero

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.LazyValueHolder
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/**
 * Robolectric creates a new App, and so a new Koin, for each test, while one process of the host has one. After
 * stopKoin, koin-compose's composition locals would keep the first Koin they read (their defaults are lazy and
 * static), so they are pointed back at the current one.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
object KoinReset {
    fun stop() {
        stopKoin()
        val locals = Class.forName("org.koin.compose.KoinApplicationKt")
        reset(locals, "LocalKoinApplication") { GlobalContext.get() }
        reset(locals, "LocalKoinScope") { GlobalContext.get().scopeRegistry.rootScope }
    }

    private fun reset(locals: Class<*>, name: String, producer: () -> Any) {
        val local = locals.getDeclaredField(name).apply { isAccessible = true }.get(null)
        CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
            .set(local, LazyValueHolder(producer))
    }
}
