/*
 * Runs the gift-code and legacy-import flows through Home. Code tests open the redeem screen of
 * the My Tours graph, type a code through MyToursSupport.redeem, and wait for the success or
 * refusal dialog, optionally signing in only when the screen asks for it. Import tests put a tour
 * on disk, repeat the catalog load from file, and read the outcome from HomeActivity's
 * legacyImportViewModel or from the sign-in alert. After each test the account is signed out and
 * Koin is stopped.
 */
package com.brirero.brirero.mytours

import android.content.DialogInterface
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.mytours.MyToursSupport.installOnDevice
import com.brirero.brirero.mytours.MyToursSupport.koin
import com.brirero.brirero.mytours.MyToursSupport.launchHome
import com.brirero.brirero.mytours.MyToursSupport.navController
import com.brirero.brirero.mytours.MyToursSupport.openRedeemScreen
import com.brirero.brirero.mytours.MyToursSupport.pressDialogButton
import com.brirero.brirero.mytours.MyToursSupport.redeem
import com.brirero.brirero.mytours.MyToursSupport.signIn
import com.brirero.brirero.mytours.MyToursSupport.texts
import com.brirero.brirero.mytours.MyToursSupport.waitFor
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.scenes.TourImportState
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.scenes.other.signin.SignInActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A gift code entered on the redeem screen goes through CodeRedemptionViewModel and
 * OwnershipRepository.redeemVoucherFlow to the server; its tours then show in My Tours. Tours installed
 * before are imported into the account (LegacyImportViewModel).
 */
@RunWith(RobolectricTestRunner::class)
class RedeemTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        MyToursSupport.signOut()
        KoinReset.stop()
    }

    @Test
    fun validCodeUnlocksItsToursInMyTours() {
        val home = launchHome()
        signIn(home)
        // The code is padded with spaces, yet the success dialog is still expected, so surrounding
        // whitespace does not block redemption.
        redeem(openRedeemScreen(home), " MARROWPORT2 ")
        waitFor("success dialog") { home.getString(R.string.redeem_success_title) in texts(home) }
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE)
        // Popping the back stack leaves the code screen, so the My Tours list is on screen for the
        // wait below.
        navController(home).popBackStack()
        waitFor("redeemed tours in My Tours") {
            texts(home).containsAll(listOf("Marrowport Harbor Walk", "Quarry Hill Walk"))
        }
    }

    @Test
    fun emptyOrUnknownCodeIsRefused() {
        val home = launchHome()
        signIn(home)
        val view = openRedeemScreen(home)
        // The same view is reused for both codes. redeem sets the text a second time when the
        // first set only cleared the previous result.
        for (code in listOf("", "NOSUCHCODE")) {
            redeem(view, code)
            waitFor("refusal of '$code'") {
                // A refusal must show both the error title and the problem message, and the
                // negative button dismisses it before the next code.
                texts(home).containsAll(listOf(home.getString(R.string.redemption_error), home.getString(R.string.there_was_a_problem)))
            }
            pressDialogButton(DialogInterface.BUTTON_NEGATIVE)
        }
    }

    @Test
    fun signedOutRedeemAsksToSignInThenRedeems() {
        val home = launchHome()
        val view = openRedeemScreen(home)
        redeem(view, "HARBORWALK")
        // The sign-in action is compared upper-cased, as the screen shows it.
        waitFor("sign-in request") { home.getString(R.string.sign_in_to_redeem_account).uppercase() in texts(home) }
        MyToursSupport.click(home, home.getString(R.string.sign_in_to_redeem_account).uppercase())
        // nextStartedActivityForResult takes the recorded start, whose intent must target
        // SignInActivity.
        val signIn = shadowOf(home).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, signIn.intent.component?.className)

        signIn(home)
        // The account is signed in first, and then SIGN_IN_SUCCESS is delivered as the activity's
        // result. The code already typed is redeemed without entering it again.
        shadowOf(home).receiveResult(signIn.intent, SignInActivity.SIGN_IN_SUCCESS, null)
        waitFor("success dialog after sign-in") { home.getString(R.string.redeem_success_title) in texts(home) }
    }

    @Test
    fun toursInstalledBeforeAreImportedIntoTheAccount() {
        val home = launchHome() as HomeActivity
        signIn(home)
        installOnDevice(LARKSPUR)
        // This repeats the catalog load the app runs at start, now with a tour on disk. The import
        // must then complete with exactly one tour imported.
        runBlocking { koin<CatalogRepository>().loadCatalogFromFile() } // as at start
        // The as? cast yields null until the state is Complete, so the wait keeps polling until
        // then.
        waitFor("import complete") { (home.legacyImportViewModel.state.value as? TourImportState.Complete)?.importedCount == 1 }
        assertTrue(koin<OwnershipRepository>().isTourOwned(LARKSPUR))
    }

    @Test
    fun signedOutImportAsksToSignIn() {
        val home = launchHome()
        installOnDevice(LARKSPUR)
        runBlocking { koin<CatalogRepository>().loadCatalogFromFile() }
        // Without a signed-in account, the same load shows the sign-in alert instead of importing.
        waitFor("sign-in alert") { home.getString(R.string.legacy_import_sign_in_message) in texts(home) }
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(SignInActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component?.className)
    }
}

/**
 * The constant is file-private, so it does not clash with MyToursTest's constant of the same name
 * in this package. A top-level declaration is usable above its position in the file.
 */
private const val LARKSPUR = "larkspur-pass-drive"
