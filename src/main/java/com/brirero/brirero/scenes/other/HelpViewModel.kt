/*
 * Help screen state: a page index, an event stream exposed read-only, and the help folder's
 * absolute path.
 */
package com.brirero.brirero.scenes.other

import androidx.lifecycle.ViewModel
import com.brirero.brirero.repositories.HelpRepository
import com.brirero.brirero.services.DiagnosticsService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class HelpViewModel(
    val helpRepository: HelpRepository,
    val diagnosticsService: DiagnosticsService
) : ViewModel() {

    var pageIndex = 0
    val mutableEvents = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()
    /**
     * Evaluated once at construction, so the folder lookup runs when the view model is created.
     */
    val reportDirectoryPath: String = helpRepository.helpDownloader.help.getHelpFolder().absolutePath
}
