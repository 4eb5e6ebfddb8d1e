package com.brirero.brirero.models.catalog.v2

import kotlinx.serialization.Serializable

@Serializable
class HelpContentResponse(val majorVersion: Int, val minorVersion: Int, val content: String = "") {
    fun needsUpdate(response: HelpContentResponse): Boolean {
        // A lower major version always means an update; a higher one never does; equal majors defer to the minor numbers.
        return if (majorVersion != response.majorVersion) majorVersion < response.majorVersion else minorVersion < response.minorVersion
    }

    override fun toString(): String {
        return "{\"majorVersion\": $majorVersion, \"minorVersion\": $minorVersion, \"content\":\"$content\"}"
    }

    fun version(): String {
        return "$majorVersion.$minorVersion"
    }

    companion object {
        /**
         * Getter builds a fresh 0.0 instance on each access.
         */
        val default: HelpContentResponse
            get() = HelpContentResponse(0, 0)
    }
}
