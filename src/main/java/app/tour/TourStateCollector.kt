package app.tour

import com.brirero.brirero.scenes.tour.TourFragment

/**
 * Runs for each ready flag on mapLoadEvents (sent when the listener is near the tour): the drive
 * start of TourFragmentCallbacks case 1.
 */
fun TourFragment.TourStateCollector() {
    TourFragmentCallbacks(this, 1).invoke(true)
}
