/*
 * Logs a deep link that could not be opened as an error, wrapping the raw string in an
 * IllegalArgumentException.
 */
package com.brirero.brirero.utilities.extensions

import com.draritec.steamclog.SteamcLog

object DeepLinkUtils {

    fun logUnknownDeepLink(deepLinkString: String) {
        SteamcLog.error(
            "openDeepLink",
            IllegalArgumentException("Unknown deep link format: $deepLinkString"),
            "Failed to open deep link: $deepLinkString"
        )
    }
}
