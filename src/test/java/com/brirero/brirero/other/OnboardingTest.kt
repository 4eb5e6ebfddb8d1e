/*
 * On a fresh launch Home starts the onboarding activity, which the test builds from that recorded
 * intent and checks for its Google sign-in button. Tapping View as guest must finish onboarding
 * and set completedOnboarding in the AppPreferences held by Koin. A second Home launch must then
 * start no activity and must not be finishing.
 */
package com.brirero.brirero.other

import com.brirero.brirero.KoinReset
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.onboarding.OnboardingActivity
import com.brirero.brirero.storage.AppPreferences
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding: the first run's pager ends, is marked complete, and Home no longer opens it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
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
    fun viewingAsGuestCompletesOnboardingAndHomeStays() {
        val home = Screen.launchHome()
        // Home only records the start; the onboarding activity runs only once it is built from
        // that recorded intent.
        val started = shadowOf(home).nextStartedActivity
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, started).setup().get()
        Screen.settle()
        assertTrue(Screen.texts(onboarding.window.decorView).toString(), "Sign in with Google" in Screen.texts(onboarding.window.decorView))

        Screen.click("View as guest", onboarding.window.decorView)

        assertTrue(onboarding.isFinishing)
        assertTrue(GlobalContext.get().get<AppPreferences>().completedOnboarding)
        // The next Home resumes without opening onboarding again.
        val again = Screen.launchHome()
        // nextStartedActivity is null when the second Home has started no activity at all.
        assertNull(shadowOf(again).nextStartedActivity)
        assertFalse(again.isFinishing)
    }
}
