/*
 * Decides whether the installed version is deprecated and stores the verdict. With no network it
 * returns at once, and the debug menu flag forces deprecation without a request. Otherwise it
 * fetches version.json and compares VERSION_NAME with the Android minimum, reusing the stored
 * verdict on any exception.
 */
package app.tasks2

import com.brirero.brirero.App
import com.brirero.brirero.BuildConfig
import com.brirero.brirero.models.metadata.VersionInformation
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.matchesVersion
import com.draritec.debugmenu.generated.AppMenu
import com.draritec.steamclog.SteamcLog

import io.ktor.client.call.body
import io.ktor.client.request.get

import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

class VersionCheckTask(
    private val app: App
) {
    suspend fun run() {
        // Returning here leaves both isVersionDeprecated and the stored preference unchanged.
        if (!app.connectivity.isNetworkAvailable()) return

        if (AppMenu.deprecateAppVersion.value == true) {
            app.isVersionDeprecated = true
            return
        }

        try {
            val response: VersionInformation = app.httpClient.get(
                BuildConfig.GPS_API_BASE_URL + "version.json"
            ).body()

            // True when the app's version (BuildConfig.VERSION_NAME) is below the server's minimum.
            app.isVersionDeprecated =
                !BuildConfig.VERSION_NAME.matchesVersion(response.minimumVersion.android)
        } catch (e: Exception) {
            // UnknownHostException and ConnectException both extend IOException, so every
            // IOException takes this silent branch.
            if (listOf(
                    UnknownHostException::class.java,
                    ConnectException::class.java,
                    IOException::class.java
                ).any { it.isInstance(e) }
            ) {
                // Connection failures are not logged
            } else {
                SteamcLog.info("Version Request error message = ${e.errorMessage()}")
                SteamcLog.error("Version deprecation exception", e)
            }
            // Reusing the last stored verdict means one failed request does not clear an earlier
            // deprecation.
            app.isVersionDeprecated = app.appPreferences.previouslyDeprecated.get()
        }

        // Reached after success or fallback, but neither early return writes here.
        app.appPreferences.previouslyDeprecated.set(
            app.isVersionDeprecated
        )
    }
}
