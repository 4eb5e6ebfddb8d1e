/*
 * Collects help content responses: each one is checked against a baseline, either
 * HelpContentResponse.default when useDefault is set or the response saved in preferences, and
 * only when needsUpdate reports a change is it saved and its content path passed to the
 * repository.
 */
package com.brirero.brirero.repositories

import com.brirero.brirero.models.catalog.v2.HelpContentResponse
import com.draritec.steamclog.SteamcLog

import kotlinx.coroutines.flow.FlowCollector

class HelpContentCollector(
    private val useDefault: Boolean,
    private val repository: HelpRepository,
) : FlowCollector<HelpContentResponse> {
    internal suspend fun handleResponse(response: HelpContentResponse) {
        val storedResponse =
            if (useDefault) HelpContentResponse.default else repository.appPreferences.helpContentResponse
        SteamcLog.info("stored version: $storedResponse")
        // Update user preferences if the content has changed
        if (storedResponse.needsUpdate(response)) {
            repository.appPreferences.setHelpContent(response.toString())
            repository.onHelpContentPathReceived(response.content)
        }

        // Set for every response, whether it changed or not.
        repository.contentState.value = HelpContentResult.Success(response)
    }

    override suspend fun emit(value: HelpContentResponse) {
        handleResponse(value)
    }
}
