/*
 * Removes records tied to one ongoing download's tour from the ongoing, failed or unzip sets.
 * Kinds 0 to 2 test one element by tour id; kinds 3, 4 and every other value call removeAll with a
 * fresh instance set to the matching test kind, deleting all entries for that tour.
 */
package app.bundle.download

import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.storage.OngoingUnzip

class DownloadRemoveLambda(
    val download: OngoingDownload,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val other = p1 as OngoingDownload
            other.tour.id == download.tour.id
        }
        1 -> {
            val other = p1 as OngoingUnzip
            other.tour.id == download.tour.id
        }
        2 -> {
            val other = p1 as FailedDownload
            other.tour.id == download.tour.id
        }
        3 -> {
            (p1 as MutableSet<OngoingDownload>).removeAll(DownloadRemoveLambda(download, 0) as (OngoingDownload) -> Boolean)
            Unit
        }
        4 -> {
            (p1 as MutableSet<FailedDownload>).removeAll(DownloadRemoveLambda(download, 2) as (FailedDownload) -> Boolean)
            Unit
        }
        else -> {
            (p1 as MutableSet<OngoingUnzip>).removeAll(DownloadRemoveLambda(download, 1) as (OngoingUnzip) -> Boolean)
            Unit
        }
    }
}
