@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import androidx.navigation.NavOptions
import app.debug.WeakEntryList
import app.logging.LoggerAdapter
import com.google.firebase.auth.OAuthProvider
import io.ktor.client.plugins.cache.storage.UnlimitedCacheStorage
import io.ktor.client.plugins.cache.storage.UnlimitedStorage
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.MessageLengthLimitingLogger
import io.ktor.util.collections.ConcurrentSet
import io.ktor.util.date.GMTDate
import io.ktor.util.date.getTimeMillis
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap
import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlinx.coroutines.debug.internal.HashedWeakRef
import kotlinx.coroutines.sync.Mutex
import org.slf4j.LoggerFactory
import org.slf4j.helpers.NOPLoggerFactory

/*
 * Kinds 0-7 and 10-27 of InitializerFunction, moved out of it: mostly Ktor and kotlinx.coroutines
 * initializers merged into the same class by the compiled build. Kind 2 drains DebugProbesImpl's
 * weak map through its obfuscated members (`i`, `a`, `c`) and app.debug.WeakEntryList, kind 3 sets
 * NavOptions.Builder's obfuscated fields, and kind 23 wraps Ktor's logger in
 * app.logging.LoggerAdapter; WeakEntryList and LoggerAdapter exist nowhere, so this file can't
 * compile as written and stays out of the build. No app code builds an InitializerFunction of
 * these kinds (kind 0, the Apple OAuthProvider, and the kinds that return Unit included).
 */
internal fun InitializerFunction.invokeLibrary(): Any? {
        when(index) {
             0 -> return OAuthProvider.newBuilder("apple.com").build()
             1 -> return Unit
             2 -> return run {
	// Drains the weak reference queue and drops each cleared key from the map
	val map = DebugProbesImpl.i
	// Clearing entries needs the map's reference queue; without one nothing could be drained, so
	// this fails at once.
	val queue = map.a ?: throw IllegalStateException("Must be created with weakRefQueue = true")
	try {
		// remove() blocks until a key is cleared; the loop only ends on interrupt.
		while (true) {
			val ref = queue.remove() as HashedWeakRef<*>
			val core = ConcurrentWeakMap.c.get(map) as WeakEntryList
			// The probe walks down from the hashed slot until it finds this ref or an empty slot.
			var slot = (ref.a * -1640531527) ushr core.shift
			while (true) {
				val current = core.keys.get(slot) as HashedWeakRef<*>? ?: break
				if (current === ref) {
					core.clearSlot(slot)
					break
				}
				// Wraps around; with capacity 8, slot 0 is followed by slot 7.
				if (slot == 0) {
					slot = core.capacity
				}
				slot--
			}
		}
	} catch (e: InterruptedException) {
		// Restores the interrupt flag so callers can still see the interruption.
		Thread.currentThread().interrupt()
	}
	Unit
	}
             3 -> {
	val builder = NavOptions.Builder()
	builder.g = 2130771998
	builder.h = 2130772000
	builder.i = 2130771997
	builder.j = 2130772001
	return builder.a()
	}
             4 -> return Unit
             5 -> return Unit
             6 -> return Unit
             7 -> return Unit
             10 -> return Unit
             11 -> return GMTDate()
             12 -> return Unit
             13 -> return UnlimitedStorage()
             14 -> return Mutex(false)
             15 -> return Mutex(false)
             16 -> return UnlimitedCacheStorage()
             17 -> return ConcurrentSet<Any>()
             18 -> return ConcurrentSet<Any>()
             19 -> return ConcurrentSet<Any>()
             20 -> return ConcurrentSet<Any>()
             21 -> return Unit
             22 -> return getTimeMillis()
             23 -> return run {
	val logger = Logger.DEFAULT

	// Without android.util.Log on the classpath, the default logger is used as is.
	val clazz = try {
		Class.forName("android.util.Log")
	} catch (cause: ClassNotFoundException) {
		return MessageLengthLimitingLogger(logger)
	}

	// A real SLF4J binding gets the default logger; with only the no-op factory, messages would be
	// dropped, so LoggerAdapter is given the Log class.
	if (LoggerFactory.getILoggerFactory() !is NOPLoggerFactory) {
		MessageLengthLimitingLogger(logger)
	} else {
		MessageLengthLimitingLogger(LoggerAdapter(clazz, logger))
	}

	}
             24 -> return Unit
             25 -> return Unit
             26 -> return Unit
             27 -> return Unit
            else -> return Unit
        }
}
