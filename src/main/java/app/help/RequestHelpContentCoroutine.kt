/*
 * Lets help-screen callers ask the repository for help content.
 */
package app.help

import com.brirero.brirero.scenes.other.HelpViewModel

internal suspend fun HelpViewModel.requestHelpContent() {
    helpRepository.requestHelpContent()
}
