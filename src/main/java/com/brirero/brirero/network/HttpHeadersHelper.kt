/*
 * Attaches identifying and auth headers to outgoing Android DownloadManager downloads and Ktor
 * requests. Each entry point first asks AuthRepository to refresh the token for the URL. Only when
 * the URL passes the allow check does it append the pairs from buildHeaders. buildHeaders reads
 * the token, the Firebase installation id and the sign-in state at call time.
 */
package com.brirero.brirero.network

import android.app.DownloadManager
import android.os.Build
import com.google.firebase.installations.FirebaseInstallations
import com.brirero.brirero.BuildConfig
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.utilities.extensions.await
import com.draritec.steamclog.SteamcLog
import io.ktor.client.request.HttpRequestBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HttpHeadersHelper(platform: String) : KoinComponent {
    private val authRepository: AuthRepository by inject()

    val appVersion = "2.3.4.4234.4234"
    /**
     * Sent as X-Platform: the given name is joined with the device API level, so a name P on API
     * 33 gives "P/33".
     */
    val platform = platform + "/" + Build.VERSION.SDK_INT

    suspend fun addDownloadHeaders(request: DownloadManager.Request, url: String) {
        authRepository.requestTokenRefresh(url)
        with (request) {
            // Only https subdomains of the two hosts and addresses under the API base URL get
            // headers, so tokens never go to other URLs. The refresh above runs for every URL.
            if (guidealongUrlPattern.containsMatchIn(url) || brireroUrlPattern.containsMatchIn(url) || url.startsWith(BuildConfig.GPS_API_BASE_URL)) {
                buildHeaders().forEach {
                    addRequestHeader(it.first, it.second)
                }
            }
        }
    }

    /**
     * Ktor counterpart of addDownloadHeaders with the same refresh-then-check order. The URL is
     * read from the builder, so it must be set before this call.
     */
    suspend fun addRequestHeaders(builder: HttpRequestBuilder) {
        val requestUrl = builder.url.toString()
        authRepository.requestTokenRefresh(requestUrl)
        with (builder.headers) {
            if (guidealongUrlPattern.containsMatchIn(requestUrl) || brireroUrlPattern.containsMatchIn(requestUrl) || requestUrl.startsWith(BuildConfig.GPS_API_BASE_URL)) {
                buildHeaders().forEach {
                    append(it.first, it.second)
                }
            }
        }
    }

    /**
     * Builds a fresh list on each call, so the token and sign-in state reflect the moment of the
     * request.
     */
    suspend fun buildHeaders() : List<Pair<String,String>> {
        val authToken: String? = authRepository.fetchToken()

        // A failed installation-id lookup is logged and sent as an empty X-DeviceId rather than
        // failing the request.
        val deviceId = try {
            FirebaseInstallations.getInstance().id.await()
        } catch (e: Exception) {
            SteamcLog.error("Failed to get installation id for device", e)
            ""
        }

        val headers = mutableListOf(
            "X-DeviceId" to deviceId,
            "X-Platform" to platform,
            "X-AppVer" to appVersion,
        )

        // Signed-in users always get X-FirebaseAuth, which is empty when no token was fetched, and
        // get a Bearer header only when a token exists. Otherwise a non-null user identifier
        // becomes the bearer value. With neither, no auth header is added.
        if (authRepository.isSignedIn()) {
            headers.add("X-FirebaseAuth" to (authToken ?: ""))
            if (authToken != null) {
                headers.add("Authorization" to "Bearer $authToken")
            }
        } else if (authRepository.userIdentifier.value != null) {
            headers.add("Authorization" to "Bearer ${authRepository.userIdentifier.value}")
        }

        // Returned as a read-only copy.
        return headers.toList()
    }

    companion object {
        // Remote (catalog-served) content, as opposed to files of an installed tour
        val catalogUrlPattern = Regex("^https?://", RegexOption.IGNORE_CASE)
        /**
         * The subdomain group is required, so the bare host fails. The domain must be followed by
         * a port, a path, a query, a fragment or the end, so a host that only begins with this
         * domain and has another suffix also fails.
         */
        private val brireroUrlPattern = Regex("^https://([a-z0-9.-]+)\\.gypsyguide\\.com(?::\\d+)?([/?#].*)?$", RegexOption.IGNORE_CASE)
        private val guidealongUrlPattern = Regex("^https://([a-z0-9.-]+)\\.guidealong\\.com(?::\\d+)?([/?#].*)?$", RegexOption.IGNORE_CASE)
    }
}
