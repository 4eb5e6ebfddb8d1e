/*
 * Runs a cleanup pass on a coil DiskLruCache as a suspending function. It holds the cache's
 * monitor for the whole pass, so the pass cannot interleave with other code that synchronizes on
 * the same cache.
 */
package app.cache2

import coil.disk.DiskLruCache

import java.io.IOException

import kotlinx.coroutines.CoroutineScope

import okio.blackholeSink
import okio.buffer

class DiskCacheTrimmer(val cache: DiskLruCache) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(cache) {
            if (!cache.m) return
            if (cache.n)  return
            // A failure in l() is recorded in o instead of being thrown, so the journal check
            // below still runs.
            try {
                cache.l()
            } catch (_: IOException) {
                cache.o = true
            }
            try {
                if (DiskLruCache.`_access$journalRewriteRequired`(cache)) {
                    cache.n()
                }
            } catch (_: IOException) {
                // Replace the writer with one that discards all output.
                cache.p = true
                cache.k = blackholeSink().buffer()
            }
        }
    }
}
