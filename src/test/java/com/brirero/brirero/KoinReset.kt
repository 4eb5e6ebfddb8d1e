package com.brirero.brirero

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.LazyValueHolder
import androidx.compose.ui.platform.AbstractComposeView
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Robolectric creates a new App, and so a new Koin, for each test, while one process of the host has one. After
 * stopKoin, koin-compose's composition locals would keep the first Koin they read (their defaults are lazy and
 * static), so they are pointed back at the current one. The test's compositions are disposed first: as the
 * host ends the process with its activities, a later test's looper never recomposes them without a Koin.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
object KoinReset {
    fun stop() {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        windows.filterIsInstance<View>().forEach(::dispose)
        // What the disposal posts runs now: Robolectric drops the looper's pending messages at the test's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        stopKoin()
        val locals = Class.forName("org.koin.compose.KoinApplicationKt")
        reset(locals, "LocalKoinApplication") { GlobalContext.get() }
        reset(locals, "LocalKoinScope") { GlobalContext.get().scopeRegistry.rootScope }
    }

    private fun dispose(view: View) {
        if (view is AbstractComposeView) view.disposeComposition()
        if (view is ViewGroup) for (i in 0 until view.childCount) dispose(view.getChildAt(i))
    }

    private fun reset(locals: Class<*>, name: String, producer: () -> Any) {
        val local = locals.getDeclaredField(name).apply { isAccessible = true }.get(null)
        CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
            .set(local, LazyValueHolder(producer))
    }
}
