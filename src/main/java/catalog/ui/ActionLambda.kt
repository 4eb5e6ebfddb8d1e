/*
 * Turns an integer kind into a zero-argument action, and the result type depends on the branch:
 * the launching branches return Unit, kinds 3 and 4 return an Intent that has not been started,
 * and the fallback returns a Bitmap. Callers therefore have to know which kind they built before
 * they cast the Any result.
 */
package catalog.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.brirero.brirero.R
import com.brirero.brirero.utilities.extensions.openPlayStorePage
import com.brirero.brirero.utilities.extensions.openWifiSettings

// Kinds 0-2 open the store page or Wi-Fi settings, 3-4 build settings intents,
// any other kind loads the highlight cluster bitmap.
internal class ActionLambda(private val context: Context, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            context.openPlayStorePage("com.google.android.gms")
            Unit
        }
        1 -> {
            context.openWifiSettings()
            Unit
        }
        2 -> {
            context.openWifiSettings()
            Unit
        }
        // The package URI carries this app's own package name, so the details screen is the one
        // for this app.
        3 -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        // The app is named by an extra, not by data as in kind 3.
        4 -> Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        else -> {
            // A missing drawable throws NullPointerException, so this branch never returns null.
            val drawable: Drawable = AppCompatResources.getDrawable(context, R.drawable.highlight_cluster)
                ?: throw NullPointerException("Failed to get highlight cluster drawable: R.drawable.highlight_cluster")
            drawable.toBitmap()
        }
    }
}
