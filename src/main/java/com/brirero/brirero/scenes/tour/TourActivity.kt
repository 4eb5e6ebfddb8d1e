/*
 * Hosts the tour screen. On creation it reads the tour arguments from the launching intent, titles
 * the action bar with the tour's description title, and gives those same intent extras to the
 * navigation graph. Each later intent dismisses location notifications. If that intent carries
 * BACKGROUND_PERMISSION_EXTRA, navigation moves to the location-tracking destination. The Up
 * button in the action bar is routed to back handling.
 */
package com.brirero.brirero.scenes.tour

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import com.brirero.brirero.App
import com.brirero.brirero.R
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.utilities.LocationNotification
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.get

/**
 * Container activity for tour viewing.
 */
class TourActivity : BaseActivity() {

    /**
     * Koin resolves the LocationNotification only on first use, which happens in onNewIntent.
     */
    private val locationNotificationLazy = lazy(SYNCHRONIZED) { get<LocationNotification>() }

    // Tour arguments read from the launching intent's extras
    private val argsLazy = lazy<TourActivityArgs?> { navArgs<TourActivityArgs>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_tour)

        // Without arguments the activity closes straight away, so the action bar and navigation
        // setup below never run without a tour.
        val args = argsLazy.value ?: return finish()
        val tour = args.tour

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = tour.descriptionText.title
        }

        val navController = findNavController(R.id.fcv_act_tour)

        val intentExtras = intent.extras
        // The graph's start destination receives the launching intent's extras as its arguments.
        navController.setGraph(R.navigation.model, intentExtras)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Notifications are cancelled for every new intent, before the extra is looked at.
        locationNotificationLazy.value.cancelNotifications(App.getApp())
        if (intent == null) {
            return
        }
        val showBackgroundLocationRequest = intent.getBooleanExtra(BACKGROUND_PERMISSION_EXTRA, false)
        if (showBackgroundLocationRequest) {
            val navController = findNavController(R.id.fcv_act_tour)
            val currentDestination = navController.currentDestination
            // If the audio preview is the current destination, it is popped first so that the
            // tracking destination is reached from the screen beneath it.
            if (currentDestination != null && currentDestination.id == R.id.audio_preview_f) {
                navController.popBackStack()
            }
            navController.navigate(TourFragmentDirections.locationTrackingV2())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up behaves exactly like the back button.
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val BACKGROUND_PERMISSION_EXTRA = "BACKGROUND_PERMISSION_EXTRA"
    }
}
