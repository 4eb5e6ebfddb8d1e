/*
 * Handles a dialog button press for a downloadable tour. It either launches a download coroutine
 * in the fragment's lifecycle scope or removes an already downloaded tour from the repository, and
 * in both branches it dismisses the dialog. Which secondary constructor is used sets the mode.
 */
package app.talverix

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.brirero.brirero.network.bundle.TourDownloadState
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class DownloadDeleteListener private constructor(
    private val mode: Int,
    private val tour: DownloadableTour,
    private val fragment: TalveRixFragment
) : DialogInterface.OnClickListener {
    constructor(tour: DownloadableTour, fragment: TalveRixFragment) : this(1, tour, fragment)

    constructor(fragment: TalveRixFragment, tour: DownloadableTour) : this(0, tour, fragment)

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (mode) {
            0 -> {
                // launchWhenStarted holds the coroutine until the fragment is at least STARTED;
                // the dialog is dismissed without waiting for it.
                fragment.lifecycleScope.launchWhenStarted {
                    DownloadTourOnlyCoroutine(fragment, tour)(this)
                }
                dialog.dismiss()
            }
            else -> {
                // Tours in any other download state stay in the repository, and the press only
                // closes the dialog.
                if (tour.state is TourDownloadState.downloaded) fragment.tourRepository.removeTour(tour.tour.id)
                dialog.dismiss()
            }
        }
    }
}
