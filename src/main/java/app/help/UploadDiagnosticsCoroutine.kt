/*
 * Uploads a diagnostic report and reports progress through the view model's events. It emits
 * Loading first, then Completed with the report id, or Failure for a thrown error or a status
 * other than "ok".
 */
package app.help

import com.google.firebase.installations.FirebaseInstallations
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.other.HelpViewModel
import com.brirero.brirero.utilities.extensions.await
import com.brirero.brirero.utilities.extensions.errorMessage
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun HelpViewModel.uploadDiagnostics() {
    mutableEvents.emit(RequestUpdateState.Loading)

    // Firebase installation id of this device
    val id = FirebaseInstallations.getInstance().id.await()
    // The installation id is stored as appName before the upload starts; await suspends until the
    // id task finishes.
    diagnosticsService.appName = id

    // flowOn moves the upload onto the IO dispatcher, and catch turns upstream errors into
    // Failure, so collect sees only responses.
    helpRepository
        .uploadDiagnostics(diagnosticsService)
        .flowOn(Dispatchers.IO)
        .catch { ex ->
            SteamcLog.error("Failed to upload diagnostic report", ex, null)
            mutableEvents.emit(RequestUpdateState.Failure(ex.errorMessage(), Exception(ex)))
        }.collect { response ->
            if (response.status == "ok") {
                // A missing diagnostic id becomes an empty string.
                val diagnosticId = response.diagnosticInfo?.diagnosticId.orEmpty()
                SteamcLog.userReport("User Report: $diagnosticId")

                // expose the state to the ui
                mutableEvents.emit(RequestUpdateState.Completed(false, diagnosticId))
            } else {
                val message = "${response.status}${response.message}"
                mutableEvents.emit(RequestUpdateState.Failure(message, Exception(response.status)))
            }
        }
}
