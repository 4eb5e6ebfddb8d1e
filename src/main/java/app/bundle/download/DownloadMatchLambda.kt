/*
 * Looks up, tests or edits sets of queued, ongoing, failed and unzipping download records for one
 * tour, comparing entries only by tour id. Lookups return the first match, a filtered list or a
 * Boolean; edits change the passed set and return Unit. Removal kinds build a second instance
 * whose kind is a single-element test and hand it to removeAll.
 */
package app.bundle.download

import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.storage.OngoingUnzip
import com.brirero.brirero.storage.QueuedDownload

// kind selects which lookup or update runs for the given tour
class DownloadMatchLambda(
    val kind: Int,
    val tour: OwnedTourModel
) : Function1<Any?, Any?> {
    /**
     * A p1 of the wrong type for the chosen kind throws ClassCastException; the firstOrNull kinds
     * return null when no entry shares the tour id.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as Set<QueuedDownload>).firstOrNull { it.tour.id == tour.id }
        1 -> (p1 as Set<OngoingDownload>).firstOrNull { it.tour.id == tour.id }
        2 -> (p1 as Set<QueuedDownload>).any { it.tour.id == tour.id }
        3 -> {
            (p1 as MutableSet<QueuedDownload>).add(QueuedDownload(tour))
            Unit
        }
        4 -> {
            (p1 as MutableSet<FailedDownload>).removeAll(DownloadMatchLambda(9, tour) as (FailedDownload) -> Boolean)
            Unit
        }
        5 -> {
            (p1 as MutableSet<OngoingUnzip>).removeAll(DownloadMatchLambda(10, tour) as (OngoingUnzip) -> Boolean)
            Unit
        }
        6 -> (p1 as Set<OngoingDownload>).filter { it.tour.id == tour.id }
        7 -> (p1 as Set<OngoingDownload>).firstOrNull { it.tour.id == tour.id }
        8 -> (p1 as Set<OngoingDownload>).firstOrNull { it.tour.id == tour.id }
        9 -> (p1 as FailedDownload).tour.id == tour.id
        10 -> (p1 as OngoingUnzip).tour.id == tour.id
        11 -> (p1 as Set<OngoingDownload>).filter { it.tour.id == tour.id }
        12 -> (p1 as Set<QueuedDownload>).filter { it.tour.id == tour.id }
        13 -> (p1 as Set<OngoingUnzip>).filter { it.tour.id == tour.id }
        14 -> (p1 as Set<FailedDownload>).any { it.tour.id == tour.id }
        15 -> (p1 as Set<QueuedDownload>).any { it.tour.id == tour.id }
        16 -> (p1 as Set<OngoingDownload>).any { it.tour.id == tour.id }
        17 -> (p1 as Set<OngoingUnzip>).filter { it.tour.id == tour.id }
        18 -> {
            (p1 as MutableSet<OngoingUnzip>).add(OngoingUnzip(tour))
            Unit
        }
        19 -> {
            (p1 as MutableSet<OngoingUnzip>).removeAll(DownloadMatchLambda(20, tour) as (OngoingUnzip) -> Boolean)
            Unit
        }
        else -> (p1 as OngoingUnzip).tour.id == tour.id
    }
}
