/*
 * Collects the repository's progressState, read-only, into an EventCollector for this fragment,
 * suspending while it runs.
 */
package app.help

import app.billing.purchase.EventCollector
import com.brirero.brirero.scenes.other.HelpFragment
import kotlinx.coroutines.flow.asStateFlow

internal suspend fun HelpFragment.collectHelpState() {
    helpViewModel.helpRepository.progressState
        .asStateFlow()
        .collect(EventCollector(this, 11))
}
