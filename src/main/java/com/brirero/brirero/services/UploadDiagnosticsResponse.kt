/*
 * Serializable diagnostics upload reply; message falls back to empty and diagnosticInfo to null
 * when absent.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
data class UploadDiagnosticsResponse(
    val status: String,
    val message: String = "",
    val diagnosticInfo: DiagnosticInfo? = null)
