/*
 * With POST_NOTIFICATIONS granted, taps the Notifications row on More twice. The first tap must
 * add one push token on the test server and set enabledPushNotificationsOnServer, and the second
 * must remove it and clear the flag. Token counts are compared with the count before the first
 * tap. KoinReset.stop runs after the test.
 */
package com.brirero.brirero.other

import android.Manifest
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.storage.UserPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push notifications: More's toggle registers the messaging token on the server, and again deletes it. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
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

    @Test
    fun theToggleRegistersThenDeletesTheToken() {
        // The user of this device allows the app's notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = Screen.launchHome()
        val root = home.window.decorView
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_more
        Screen.settle()
        val server = TestServer.server!!
        // The baseline allows for tokens left by earlier tests, and each assertion prints the
        // token list on failure.
        val before = server.pushTokens().size

        Screen.click("Notifications", root)
        Screen.settle()
        assertEquals(server.pushTokens().toString(), before + 1, server.pushTokens().size)
        assertTrue(GlobalContext.get().get<UserPreferences>().enabledPushNotificationsOnServer.get())

        // A second tap on the same row turns it off, so the server count returns to the baseline.
        Screen.click("Notifications", root)
        Screen.settle()
        assertEquals(server.pushTokens().toString(), before, server.pushTokens().size)
        assertFalse(GlobalContext.get().get<UserPreferences>().enabledPushNotificationsOnServer.get())
    }
}
