/*
 * Holds one lazily built value behind a soft reference, rebuilding it whenever the collector has
 * cleared that reference.
 */
package app.support

import java.lang.ref.SoftReference

internal class SoftCache {
    @Volatile
    lateinit var ref: SoftReference<Any?>

    /**
     * ref must be assigned before the first call; synchronization keeps the factory to one run at
     * a time per instance, and a null result looks empty, so the factory runs again next time.
     */
    @Synchronized
    fun getOrCreate(factory: () -> Any?): Any? =
        ref.get() ?: factory().also {
            ref =
                SoftReference(it)
        }
}
