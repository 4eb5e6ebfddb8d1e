package app.help

import com.brirero.brirero.scenes.other.HelpViewModel

/**
 * Suspends as long as contentFlow is active, passing each value on as a view-model event.
 */
internal suspend fun HelpViewModel.collectHelpEvents() {
    helpRepository.contentFlow.collect(mutableEvents)
}
