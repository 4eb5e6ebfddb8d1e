/*
 * Fills an AlertDialog builder with two buttons for a downloadable tour, choosing one of two
 * layouts by which constructor created it. Each layout pairs a positive button that only dismisses
 * with a negative button backed by DownloadDeleteListener. The argument order passed to that
 * listener selects its branch: the in-progress layout gets the branch that removes a downloaded
 * tour, and the cellular layout gets the branch that starts a download.
 */
package app.talverix

import com.brirero.brirero.R
import androidx.appcompat.app.AlertDialog
import app.callbacks.DialogDismissClick
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class DownloadConfirmDialog private constructor(
    private val mode: Int,
    private val fragment: TalveRixFragment,
    private val tour: DownloadableTour
) : (AlertDialog.Builder) -> Unit {
    /**
     * Argument order alone picks the mode: tour first gives mode 0 (in-progress buttons), fragment
     * first gives mode 1 (cellular buttons).
     */
    constructor(tour: DownloadableTour, fragment: TalveRixFragment) : this(0, fragment, tour)

    constructor(fragment: TalveRixFragment, tour: DownloadableTour) : this(1, fragment, tour)

    override fun invoke(builder: AlertDialog.Builder) {
        when (mode) {
            0 -> {
                builder.setPositiveButton(
                    R.string.download_cancel_in_progress,
                    DialogDismissClick(
                        9
                    )
                )
                // Tour-first order selects DownloadDeleteListener's mode 1, the branch that
                // removes the tour if it is downloaded.
                builder.setNegativeButton(
                    R.string.download_keep_in_progress,
                    DownloadDeleteListener(
                        tour,
                        fragment
                    )
                )
            }
            else -> {
                builder.setPositiveButton(
                    R.string.download_cellular_cancel,
                    DialogDismissClick(
                        8
                    )
                )
                // Fragment-first order selects DownloadDeleteListener's mode 0, which launches the
                // download coroutine.
                builder.setNegativeButton(
                    R.string.download_cellular_confirm,
                    DownloadDeleteListener(
                        fragment,
                        tour
                    )
                )
            }
        }
    }
}
