/*
 * Lists the states of a help content request: not started, loading, a fetched response, an
 * installed result string, an error, or up to date with the help version.
 */
package com.brirero.brirero.repositories

import com.brirero.brirero.models.catalog.v2.HelpContentResponse

sealed class HelpContentResult {
    object Initial: HelpContentResult()
    object Loading: HelpContentResult()
    data class Success(val result: HelpContentResponse) : HelpContentResult()
    data class Installed(val result: String) : HelpContentResult()
    data class Error(val result: Throwable) : HelpContentResult()
    data class UpToDate(val result: Throwable?, val helpVersion: String) : HelpContentResult()
}
