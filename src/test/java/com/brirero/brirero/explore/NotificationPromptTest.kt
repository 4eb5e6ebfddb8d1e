/*
 * Checks the push-notification prompt on Explore. After signing in, the test owns a tour on the
 * server, opens My Tours so the ownership is fetched, and returns to Explore to find the prompt.
 * Tapping allow requests POST_NOTIFICATIONS and hides the prompt; visiting Explore again does not
 * show it. Each test ends by signing out and stopping Koin, so neither the account nor the graph
 * carries over.
 */
package com.brirero.brirero.explore

import android.Manifest
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.mytours.MyToursSupport
import com.brirero.brirero.repositories.OwnershipRepository
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push-notification prompt the Explore tab shows to a user who owns tours. */
@RunWith(RobolectricTestRunner::class)
class NotificationPromptTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        MyToursSupport.signOut()
        KoinReset.stop()
    }

    @Test
    fun anOwnerIsAskedOnceAndAllowAsksForTheNotificationPermission() {
        Screen.online()
        val home = Screen.launchHome()
        MyToursSupport.signIn(home)
        MyToursSupport.ownOnServer("quarry-hill-walk")
        // My Tours fetches what the account owns; back on Explore the prompt follows.
        MyToursSupport.openTab(home)
        Screen.waitFor("the owned tour") {
            // The safe-call chain reads a null state or list as false, so polling continues until
            // a tour is owned.
            GlobalContext.get().get<OwnershipRepository>().ownedTours.value?.ownedTours?.isNotEmpty() == true
        }
        MyToursSupport.openTab(home, R.id.navigation_explore)
        val title = app.getString(R.string.push_notification_title)
        Screen.waitForText(title)

        // The allow button's text is matched ignoring case, since what shows may differ in case
        // from the resource.
        Screen.tap(Screen.texts().first { it.equals(app.getString(R.string.allow), ignoreCase = true) })
        Screen.waitFor("the permission request") {
            shadowOf(home).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true
        }
        // Once the request is made, the prompt is gone from the screen.
        assertFalse(title in Screen.texts())

        // Once asked, not again
        MyToursSupport.openTab(home)
        MyToursSupport.openTab(home, R.id.navigation_explore)
        // Waiting for the regions ensures Explore has drawn before the prompt's absence is
        // checked.
        Screen.waitForText("Cedar Coast")
        assertTrue(title !in Screen.texts())
    }
}
