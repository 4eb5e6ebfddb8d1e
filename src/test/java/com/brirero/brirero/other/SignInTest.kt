/*
 * Covers Google sign-in through SignInActivity: the picker's result is faked by pickerResult and
 * delivered to the activity by hand. The activity must then finish with SIGN_IN_SUCCESS, with
 * AuthRepository holding the user. A second test signs in from More, checks the profile shows the
 * email, and checks SIGN OUT clears the user. A third signs in through Details.signIn and checks
 * that deleting the account sends a DELETE for that uid. Firebase sign-out and KoinReset.stop run
 * after each test.
 */
package com.brirero.brirero.other

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.details.Details
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.scenes.other.signin.SignInActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sign-in: Google's account signs in to Firebase (the stand-in) and the caller gets SIGN_IN_SUCCESS; the
 * profile signs out and deletes the account on the server.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }

        /** What Google's account picker returns for an account with [email]: its id token is a JWT naming it. */
        fun pickerResult(email: String): Intent {
            // The subject is derived from the email, so each email always gives the same user id.
            val claims = JSONObject().put("sub", "google-$email").put("email", email).put("name", "Walker").toString()
            // Builds a three-part token: a fixed first segment, the claims base64url-encoded
            // without padding or line breaks as token segments are, and a placeholder signature;
            // only the middle segment carries data.
            val jwt = "e30." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"
            // The account JSON repeats the token's subject as its id and the same email, with an
            // empty granted-scopes list.
            val account = GoogleSignInAccount.zab(
                JSONObject().put("id", "google-$email").put("tokenId", jwt).put("email", email)
                    .put("expirationTime", 4102444800L).put("obfuscatedIdentifier", "o").put("grantedScopes", JSONArray()).toString()
            )
            // Pairs the account with a success Status in the result intent that receiveResult
            // hands to the sign-in activity.
            return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        }
    }

    @After
    fun stop() {
        // The Firebase Auth stand-in keeps its user for the process, as a device keeps it between runs.
        FirebaseAuth.getInstance().signOut()
        KoinReset.stop()
    }

    @Test
    fun signingInWithGoogleReturnsSuccessWithTheUser() {
        // The activity is built straight from createIntent with false as its second argument,
        // without going through Home.
        val intent = SignInActivity.createIntent(RuntimeEnvironment.getApplication(), false)
        val activity: Activity = Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
        Screen.settle()

        Screen.click("Sign in with Google", activity.window.decorView)
        // The click starts the picker for a result, and that request's intent is what
        // receiveResult is matched against.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, pickerResult("walker@example.com"))
        Screen.settle()

        assertTrue(activity.isFinishing)
        assertEquals(SignInActivity.SIGN_IN_SUCCESS, shadowOf(activity).resultCode)
        assertEquals("walker@example.com", GlobalContext.get().get<AuthRepository>().gpsUser.value?.email)
    }

    @Test
    fun moreSignsInShowsTheUserOnProfileAndSignOutClearsIt() {
        val controller = Screen.homeController()
        val home = controller.get()
        val root = home.window.decorView
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_more
        Screen.settle()
        Screen.click("Sign in", root)
        // The sign-in screen covers Home.
        controller.pause().stop()
        // The intent Home recorded for the sign-in screen is the one used to build it.
        val started = shadowOf(home).nextStartedActivity
        val signIn: Activity = Robolectric.buildActivity(SignInActivity::class.java, started).setup().get()
        Screen.settle()
        Screen.click("Sign in with Google", signIn.window.decorView)
        shadowOf(signIn).receiveResult(shadowOf(signIn).nextStartedActivityForResult.intent, Activity.RESULT_OK, pickerResult("walker@example.com"))
        Screen.settle()
        assertTrue(signIn.isFinishing)

        // Back on More, the account row replaces the sign-in row and opens the profile.
        controller.restart().resume()
        Screen.settle()
        Screen.click("My account", root)
        Screen.settle()
        assertTrue(Screen.texts(root).toString(), "walker@example.com" in Screen.texts(root))

        Screen.click("SIGN OUT", root)
        Screen.settle()
        // After sign-out the repository's user is null and More shows the Sign in row again.
        assertEquals(null, GlobalContext.get().get<AuthRepository>().gpsUser.value)
        assertTrue(Screen.texts(root).toString(), "Sign in" in Screen.texts(root))
    }

    @Test
    fun profilesDeleteAccountReachesTheServer() {
        val home = Screen.launchHome()
        val root = home.window.decorView
        Details.signIn(home)
        // The uid is read before deletion, since the request to check is named by it and the user
        // is cleared afterwards.
        val uid = GlobalContext.get().get<AuthRepository>().gpsUser.value!!.uid
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_more
        Screen.settle()
        Screen.click("My account", root)
        Screen.settle()

        // The profile's row, then the confirming screen's button.
        Screen.click("DELETE ACCOUNT", root)
        Screen.click("DELETE ACCOUNT", root)
        // Delete confirms a dialog, found across all window roots since no root is given; the 3000
        // ms settle lets the request reach the server.
        Screen.click("Delete")
        Screen.settle(3000)

        // The server's request log must contain this exact method-and-path entry for the signed-in
        // uid.
        assertTrue(TestServer.server!!.requests().toString(), "DELETE users/$uid" in TestServer.server!!.requests())
        assertEquals(null, GlobalContext.get().get<AuthRepository>().gpsUser.value)
    }
}
