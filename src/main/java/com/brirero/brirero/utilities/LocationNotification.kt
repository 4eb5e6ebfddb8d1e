package com.brirero.brirero.utilities

import android.content.ContextWrapper
import androidx.core.app.NotificationManagerCompat

class LocationNotification {
    /**
     * Cancels the background notification (103) and the location change notification (104).
     */
    fun cancelNotifications(context: ContextWrapper) {
        // Both ids are cancelled with a null tag, so only notifications posted without a tag are
        // matched.
        NotificationManagerCompat.from(context).run {
            cancel(null, 103)
            cancel(null, 104)
        }
    }

    companion object
}
