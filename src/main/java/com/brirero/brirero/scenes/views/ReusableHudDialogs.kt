/*
 * Builds a HudState.error from fixed GPS string resources, passing a lambda that opens the system
 * location settings and then runs secondaryButtonAction, followed by null and primaryButtonAction.
 */
package com.brirero.brirero.scenes.views

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.brirero.brirero.R
import com.brirero.brirero.scenes.HudState

fun gpsDisabledHud(context: Context, primaryButtonAction: (() -> Unit)? = null,
                   secondaryButtonAction: () -> Unit): HudState.error {

    return HudState.error(
        R.string.gps_off_title,
        R.string.app_requires_gps_on,
        R.string.open_location_settings,
        {
            // Sends the user to the system location settings
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            // Runs after startActivity returns, so the caller's callback follows the settings
            // launch.
            secondaryButtonAction.invoke()
        },
        null,
        primaryButtonAction
    )
}
