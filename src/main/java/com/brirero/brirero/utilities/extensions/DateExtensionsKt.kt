/*
 * Returns the same time of day one calendar day earlier.
 */
package com.brirero.brirero.utilities.extensions

import java.util.Calendar
import java.util.Date

fun Date.yesterday(): Date =
    Calendar.getInstance().let { cal ->
        cal.time = this
        cal.add(Calendar.DATE, -1)
        cal.time
    }
