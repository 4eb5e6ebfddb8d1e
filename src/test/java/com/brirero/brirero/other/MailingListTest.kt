/*
 * Opens the mailing-list fragment from the More tab while signed out and taps its join button. It
 * then follows the SignInActivity that Home starts for a result, giving it a faked Google picker
 * result. The sign-in result is handed back to Home by hand, after which the server's mailing list
 * must hold the email and the joined toast must show. Firebase sign-out and KoinReset.stop run
 * after each test, so no signed-in user carries into the next one.
 */
package com.brirero.brirero.other

import android.app.Activity
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.scenes.other.signin.SignInActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Mailing list: signed out, joining asks to sign in first, then records the user's email on the server. */
@RunWith(RobolectricTestRunner::class)
class MailingListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        KoinReset.stop()
    }

    @Test
    fun joiningSignedOutSignsInFirstThenRecordsTheEmail() {
        val home = Screen.launchHome() as HomeActivity
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_more
        Screen.settle()
        // No row is tapped to reach the fragment; the nav controller navigates to its destination
        // id directly.
        home.navControllerLiveData!!.value!!.navigate(R.id.mailingListFragment)
        Screen.settle()

        Screen.click("Count us in", home.window.decorView)
        // Joining while signed out starts SignInActivity for a result. Its request intent both
        // builds that activity and later keys the result sent back to Home.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, request.intent.component?.className)

        val signIn: Activity = Robolectric.buildActivity(SignInActivity::class.java, request.intent).setup().get()
        Screen.settle()
        Screen.click("Sign in with Google", signIn.window.decorView)
        shadowOf(signIn).receiveResult(shadowOf(signIn).nextStartedActivityForResult.intent, Activity.RESULT_OK, SignInTest.pickerResult("reader@example.com"))
        Screen.settle()
        // Results do not pass between built activities on their own, so Home is given the sign-in
        // activity's result code and intent explicitly, matched to the original request.
        shadowOf(home).receiveResult(request.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        Screen.settle()

        assertTrue(TestServer.server!!.mailingList().toString(), "reader@example.com" in TestServer.server!!.mailingList())
        assertEquals(home.getString(R.string.mailing_list_joined), ShadowToast.getTextOfLatestToast())
    }
}
