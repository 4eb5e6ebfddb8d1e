/*
 * Serves as one flow collector for two different flows, and the kind passed in at construction
 * picks its behaviour. HUD states go straight to the fragment. A true flag posts a notification
 * that reopens TourActivity with a background-permission extra, but only when notification
 * permission is granted. A false flag, or missing permission, posts nothing. Each value is cast
 * without a check, so a kind that does not match the flow's element type fails with
 * ClassCastException.
 */
package app.tour

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brirero.brirero.R
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.tour.TourActivity
import com.brirero.brirero.scenes.tour.TourFragment
import com.brirero.brirero.utilities.extensions.buildNotificationCompat
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.FlowCollector

// kind 0 receives HUD states; any other kind receives the background-permission flag
class FragmentStartedBlock(private val fragment: TourFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as HudState

                fragment.handleHudState(state)
            }
            else -> {
                val isBackground = value as Boolean

                if (isBackground && fragment.hasNotificationPermission()) {
                    val viewModel = fragment.viewModel
                    val context = fragment.requireContext()

                    SteamcLog.info("Showing missing background permission notification")

                    val title = context.getString(R.string.error_locationService_withoutBackgroundPermission)
                    val body = context.getString(R.string.error_locationService_withoutBackgroundPermission_body)

                    // Tapping the notification opens TourActivity with BACKGROUND_PERMISSION_EXTRA
                    // set to true.
                    val intent = Intent(context, TourActivity::class.java).apply {
                        putExtra("BACKGROUND_PERMISSION_EXTRA", true)
                    }
                    // From Android 12 (API 31) on, every PendingIntent must state its mutability,
                    // so the flag is added only there. FLAG_UPDATE_CURRENT replaces the extras of
                    // an existing matching PendingIntent instead of keeping the old ones.
                    val pendingIntent =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PendingIntent.getActivity(
                                        context,
                                        0,
                                        intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                                )
                            } else {
                                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                            }

                    // Big-text style lets the full body show when the notification is expanded.
                    // setPriority runs after the helper, so PRIORITY_MAX is the value the builder
                    // ends up with.
                    val builder = context
                            .buildNotificationCompat(
                                    channelId = "notify_002",
                                    title = title,
                                    description = body,
                                    pendingIntent = pendingIntent,
                                    onlyAlertOnce = false,
                                    ongoing = false,
                                    priority = 2
                            )
                            .setStyle(
                                    NotificationCompat.BigTextStyle()
                                            .bigText(body)
                            )
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                    // The ID is fixed and there is no tag, so a later post replaces this
                    // notification instead of adding a second one.
                    NotificationManagerCompat.from(context).notify(
                            null,
                            104,
                            builder.build()
                    )
                }
            }
        }
    }
}
