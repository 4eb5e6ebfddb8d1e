/*
 * Launches Home through the manifest's launcher intent with a deepLink extra, and checks that
 * navigation lands on the tour details fragment showing that tour's title. A second path posts a
 * remote message to the messaging service and reads the one notification it builds. It then
 * launches Home with the intent saved in that notification's content intent. The test server is
 * started once for the class, and KoinReset.stop runs after each test.
 */
package com.brirero.brirero.other

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import androidx.navigation.fragment.FragmentNavigator
import com.brirero.brirero.KoinReset
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.services.pushNotifications.GuideAlongFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Deep links: Home opens the details of the tour a `tour/<id>` link names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        KoinReset.stop()
    }

    /**
     * Finds the launcher activity class from the package's launch intent instead of naming it, so
     * the extra goes to whichever activity the manifest launches. The cast to HomeActivity then
     * fails the test if that is another class. Providers are installed before the activity is
     * built, and the 4000 ms settle gives the deep link's navigation and loading time to finish.
     */
    private fun launchWith(deepLink: String): HomeActivity {
        Screen.installProviders()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.putExtra("deepLink", deepLink)
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        Screen.settle(4000)
        return home as HomeActivity
    }

    /**
     * Gives the class name of the current navigation destination. It is null when the live data or
     * its value is unset, or when the destination is not a fragment destination, so assertEquals
     * against a class name fails instead of throwing.
     */
    private fun HomeActivity.shownFragment() =
        (navControllerLiveData?.value?.currentDestination as? FragmentNavigator.Destination)?.className

    @Test
    fun aTourLinkOpensThatToursDetails() {
        val home = launchWith("guidealong://tour/quarry-hill-walk")
        assertEquals("com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment", home.shownFragment())
        val texts = Screen.texts(home.window.decorView)
        assertTrue(texts.toString(), "Quarry Hill Walk" in texts)
    }

    @Test
    fun aMessagesNotificationOpensTheLinkedTour() {
        // The service is only created, not started, so onMessageReceived is called by hand with a
        // bundle that has notification title and body keys plus a deepLink data key.
        val service = Robolectric.buildService(GuideAlongFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New in Marrowport")
            putString("gcm.n.body", "Walk up Quarry Hill")
            putString("deepLink", "gpsguide://tour/quarry-hill-walk")
        }))
        val manager = service.getSystemService(NotificationManager::class.java)
        // single() fails the test unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New in Marrowport", shadowOf(notification).contentTitle)

        // The host opens the notification's intent when it is tapped.
        val opened = shadowOf(notification.contentIntent).savedIntent
        // Providers are installed for this launch just as launchWith does before building Home.
        Screen.installProviders()
        val home = Robolectric.buildActivity(HomeActivity::class.java, opened).setup().get()
        Screen.settle(4000)
        assertEquals("com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment", home.shownFragment())
    }
}
