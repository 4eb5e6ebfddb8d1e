package app.talverix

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
     * Argument order picks the mode: (tour, fragment) gives mode 0 and (fragment, tour) gives mode
     * 1.
     */
    constructor(tour: DownloadableTour, fragment: TalveRixFragment) : this(0, fragment, tour)

    constructor(fragment: TalveRixFragment, tour: DownloadableTour) : this(1, fragment, tour)

    /**
     * Mode 0 passes DownloadDeleteListener its (tour, fragment) form and mode 1 its (fragment,
     * tour) form. Each branch also gives its dismiss button a different DialogDismissClick mode.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        when (mode) {
            0 -> {
                builder.setPositiveButton(
                    2131886141,
                    DialogDismissClick(
                        9
                    )
                )
                builder.setNegativeButton(
                    2131886140,
                    DownloadDeleteListener(
                        tour,
                        fragment
                    )
                )
            }
            else -> {
                builder.setPositiveButton(
                    2131886814,
                    DialogDismissClick(
                        8
                    )
                )
                builder.setNegativeButton(
                    2131886815,
                    DownloadDeleteListener(
                        fragment,
                        tour
                    )
                )
            }
        }
    }
}
