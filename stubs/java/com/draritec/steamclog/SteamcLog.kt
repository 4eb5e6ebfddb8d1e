// Stand-in for the com.draritec.steamclog logging library, which is not served: the members the
// app calls, writing every line to android.util.Log under the tag "SteamcLog". Remote reporting is
// not done; the preset in config only picks the lowest priority that reaches the log.
package com.draritec.steamclog

import android.util.Log

object SteamcLog {
    private const val TAG = "SteamcLog"

    val config = Config()

    // Set from the signed-in identity; user reports carry it.
    @Volatile
    private var userId: String? = null

    fun setUserId(id: String) {
        userId = id
    }

    fun verbose(message: String) {
        write(Log.VERBOSE, message, null)
    }

    fun debug(message: String) {
        write(Log.DEBUG, message, null)
    }

    fun info(message: String, throwable: Throwable? = null) {
        write(Log.INFO, message, throwable)
    }

    // Short form of info.
    fun i(message: String) {
        info(message)
    }

    fun warn(message: String, throwable: Throwable? = null) {
        write(Log.WARN, message, throwable)
    }

    /**
     * [extraInfo] is appended to the line when it is given; Unit counts as not given.
     */
    fun error(message: String, throwable: Throwable? = null, extraInfo: Any? = null) {
        val line = if (extraInfo == null || extraInfo == Unit) message else "$message\n$extraInfo"
        write(Log.ERROR, line, throwable)
    }

    // A report the user asked to send; always written, whatever the preset.
    fun userReport(message: String) {
        Log.println(Log.ERROR, TAG, "User report from ${userId ?: "unknown user"}: $message")
    }

    private fun write(priority: Int, message: String, throwable: Throwable?) {
        if (priority < config.logLevel.lowestPriority) return
        val line = if (throwable == null) message else "$message\n${Log.getStackTraceString(throwable)}"
        Log.println(priority, TAG, line)
    }
}
