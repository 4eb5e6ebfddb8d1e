package com.brirero.brirero

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.LazyValueHolder
import androidx.compose.ui.platform.AbstractComposeView
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.KoinAppDeclaration
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/**
 * Robolectric creates a new App, and so a new Koin, for each test, while one process of the host has one. The
 * earlier test's Koin stays up until the next test's App starts its own ([ShadowGlobalContext]), as what that
 * test left running (a frame, a composition) may still reach it while Robolectric sets up the next one. Then
 * koin-compose's composition locals, which would keep the first Koin they read (their defaults are lazy and
 * static), are pointed at the new one. The test's compositions are disposed at its end: as the host ends the
 * process with its activities, a later test's looper never recomposes them.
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
    }

    /** The next test's App starts its Koin: the earlier one stops, and the locals read the new one. */
    internal fun handOver() {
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

/** Starting a Koin while an earlier test's is up hands over from it ([KoinReset.handOver]), named in robolectric.properties. */
@Implements(className = "org.koin.core.context.GlobalContext", isInAndroidSdk = false)
class ShadowGlobalContext {
    @RealObject private lateinit var context: GlobalContext

    @Implementation
    protected fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication {
        if (context.getOrNull() != null) KoinReset.handOver()
        return Shadow.directlyOn(
            context, GlobalContext::class.java, "startKoin", ClassParameter.from(Function1::class.java, appDeclaration)
        )
    }
}
