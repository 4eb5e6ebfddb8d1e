/*
 * Acts as one function object whose variant, fixed at construction, picks a single operation on
 * the argument. The operations are: a cast-only step on a client config, a size, emptiness or
 * first-element query, mapping to download ids, a list copy, clearing a mutable set, or a safe
 * cast of a coroutine context element to a dispatcher type. Every branch casts obj first, so an
 * argument of the wrong type throws ClassCastException instead of returning.
 */
package app.network.client

import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.storage.QueuedDownload
import io.ktor.client.HttpClientConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class DownloadSetSelector(val variant: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        // Variants 0 to 14 have their own branches; any other value, negative ones included, falls
        // to the else branch.
        when (variant) {
            0 -> {
                (obj as HttpClientConfig<*>)
                return Unit
            }
            1 -> {
                (obj as HttpClientConfig<*>)
                return Unit
            }
            2 -> {
                val leftovers = obj as Set<*>
                return leftovers.size
            }
            3 -> {
                val incomplete = obj as Set<*>
                return incomplete.isNotEmpty()
            }
            4 -> {
                val incomplete = obj as Set<OngoingDownload>
                // The cast to a set of OngoingDownload is unchecked, so an element of another type
                // fails only when downloadId is read.
                return incomplete.map { it.downloadId }
            }
            5 -> {
                val download = obj as Set<*>
                return download.isEmpty()
            }
            6 -> {
                val queued = obj as Set<*>
                return queued.size
            }
            7 -> {
                val queuedDownloads = obj as Set<QueuedDownload>
                // first() throws NoSuchElementException when the set is empty.
                return queuedDownloads.first()
            }
            8 -> {
                val queuedDownloads = obj as Set<*>
                return queuedDownloads.size
            }
            9 -> {
                val queuedDownloads = obj as MutableSet<*>
                queuedDownloads.clear()
                return Unit
            }
            10 -> {
                val onGoingRobusterDownloads = (obj as Set<*>)
                // Returns a new list, so later changes to the set do not appear in it.
                return onGoingRobusterDownloads.toList()
            }
            11 -> {
                val onGoingRobusterDownloads = (obj as MutableSet<*>)
                onGoingRobusterDownloads.clear()
                return Unit
            }
            12 -> {
                val queuedDownloads = (obj as MutableSet<*>)
                queuedDownloads.clear()
                return Unit
            }
            13 -> {
                val ongoingDownloads = (obj as MutableSet<*>)
                ongoingDownloads.clear()
                return Unit
            }
            14 -> {
                val obj = obj as CoroutineContext.Element
                // Yields null instead of throwing when the element is not a dispatcher.
                return obj as? CoroutineDispatcher
            }
            else -> {
                val obj = obj as CoroutineContext.Element
                return obj as?
                ExecutorCoroutineDispatcher
            }
        }
    }
}
