/*
 * Pairs a diagnostic identifier with its report and renders the whole pair as JSON through
 * toString.
 */
package com.brirero.brirero.services

import com.brirero.brirero.dependencies.json
import kotlinx.serialization.Serializable

@Serializable
data class DiagnosticInfo(
    val diagnosticId: String,
    val info: DiagnosticsReport
) {
    override fun toString(): String = json.encodeToString(serializer(), this)
}
