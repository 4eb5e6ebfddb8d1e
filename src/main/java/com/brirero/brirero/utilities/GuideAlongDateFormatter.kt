package com.brirero.brirero.utilities

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class GuideAlongDateFormatter {

    /**
     * Any parse failure, including a null result, returns the current time instead of throwing.
     */
    private fun parseDate(dateString: String, timeZone: TimeZone?): Date {
        return try {
            // Millisecond precision is required, and the 'Z' is matched literally.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

            // Set the time zone if provided, otherwise use the system default
            timeZone?.let {
                formatter.timeZone = it
            }

            formatter.parse(dateString)!!
        } catch (e: Exception) {
            //TODO can we improve error handling here?
            Date()
        }
    }

    /**
     * A null timeZone leaves the formatter's default zone in place.
     */
    fun formatDateString(dateString: String, timeZone: TimeZone? = null): Date {
        return parseDate(dateString, timeZone)
    }
}
