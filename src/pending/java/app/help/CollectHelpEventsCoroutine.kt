package app.help

import com.brirero.brirero.scenes.other.HelpViewModel

/**
 * Suspends as long as contentFlow is active, handing each value to RedeemResultCollector.
 */
internal suspend fun HelpViewModel.collectHelpEvents() {
    helpRepository.contentFlow.collect(RedeemResultCollector)
}
