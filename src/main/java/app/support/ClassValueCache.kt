/*
 * Lazily gives each class its own SoftCache, starting from a cleared soft reference.
 */
package app.support

import java.lang.ref.SoftReference

internal class ClassValueCache : ClassValue<SoftCache>() {
    override fun computeValue(type: Class<*>): SoftCache = SoftCache().apply { ref = SoftReference(null) }
}
