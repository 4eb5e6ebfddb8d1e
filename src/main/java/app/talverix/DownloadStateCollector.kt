/*
 * Feeds the download controller's events to TalveRixFlowCollector source 1, which records
 * non-blank tour strings.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

class DownloadStateCollector(private val fragment: TalveRixFragment) {
    suspend operator fun invoke() {
        fragment.downloadController.downloadEvents.collect(TalveRixFlowCollector(fragment, 1))
    }
}
