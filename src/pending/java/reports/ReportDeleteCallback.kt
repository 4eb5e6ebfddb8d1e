/*
 * Deletes the files of validReports once a Graph response reports success. Success means the
 * response has no error and its JSON body has success set to true. Otherwise every file is kept.
 */
package reports

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException

class ReportDeleteCallback(
  val mode: Int,
  val validReports: List<InstrumentData>,
) : GraphRequest.Callback {

  override fun onCompleted(response: GraphResponse) {
    when (mode) {
      // Mode 0 runs under the ANR handler's crash shield.
      0 -> {
        if (CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
          // In mode 0, nothing is deleted while the ANR handler is flagged as crashing.
          return
        }
        try {
          // A null jsonObject counts as false. A missing or non-boolean success key throws
          // JSONException, which is swallowed, so no files are deleted.
          if (response.error == null &&
            (response.jsonObject?.getBoolean("success") ?: false)) {
            for (report in validReports) {
              InstrumentUtility.deleteFile(report.filename)
            }
          }
        } catch (jsonException: JSONException) {
          // ignore
        } catch (t: Throwable) {
          // In mode 0, any other throwable is passed to the crash shield instead of reaching the
          // caller.
          CrashShieldHandler.handleThrowable(t, ANRHandler::class.java)
        }
      }
      else -> {
        // Outside mode 0, only JSONException is caught, so any other throwable propagates.
        try {
          if (response.error == null &&
            (response.jsonObject?.getBoolean("success") ?: false)) {
            for (report in validReports) {
              InstrumentUtility.deleteFile(report.filename)
            }
          }
        } catch (jsonException: JSONException) {
          // ignore
        }
      }
    }
  }
}
