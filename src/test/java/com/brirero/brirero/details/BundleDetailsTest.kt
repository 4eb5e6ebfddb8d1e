/*
 * Tests the bundle details screen, opened by navigating to bundle_details_fragment with
 * BundleDetailsFragmentArgs, the same way the Explore tab's bundle lists open it. The first test
 * waits for the bundle's price to show and then checks that the bundle and its tour titles appear.
 * The second test makes a signed-out store user own one of the bundle's tours and waits until the
 * upgrade price is offered. It then taps the offer and expects the sign-in activity to start, with
 * no billing flow launched. After each test, KoinReset.stop and PlayBillingStandIn.reset run.
 */
package com.brirero.brirero.details

import com.brirero.brirero.mytours.MyToursSupport
import com.brirero.brirero.ScreenTexts
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import com.brirero.brirero.PlayBillingStandIn
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.scenes.other.signin.SignInActivity
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A bundle's details, opened from the Explore tab as its bundle lists open them; an upgrade offered while
 * signed out asks to sign in first.
 */
@RunWith(RobolectricTestRunner::class)
class BundleDetailsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started before Robolectric creates the App, so its start tasks reach the server.
            TestServer.start()
        }
    }

    @After
    fun stop() {
        KoinReset.stop()
        PlayBillingStandIn.reset()
    }

    @Test
    fun bundleShowsItsToursAndPrice() {
        val activity = Details.launchHome()
        // The bundle comes from the catalog the server's data supplies, so its tours and prices
        // follow that data.
        val bundle = Details.koin<CatalogRepository>().findBundleById("cedar-coast-bundle")!!
        Details.navController(activity).navigate(R.id.bundle_details_fragment, BundleDetailsFragmentArgs(bundle).toBundle())
        Details.idle()
        val fragment = Details.currentFragment(activity) as BundleDetailsFragment
        // The price is awaited first because the texts arrive after the catalog and store details
        // load.
        Details.waitFor("the bundle's price") { "Buy $24.99" in ScreenTexts.of(fragment.requireView()) }
        val texts = ScreenTexts.of(fragment.requireView())
        for (shown in listOf("Cedar Coast Drives", "Cedar Coast Scenic Drive", "Fennick Valley Drive", "Larkspur Pass Drive")) {
            // contains, because a title may be shown inside a longer text.
            assertTrue("$shown in $texts", texts.any { it.contains(shown) })
        }
    }

    @Test
    fun anUpgradeWhileSignedOutAsksToSignIn() {
        val activity = Details.launchHome()
        // One of the bundle's tours was bought on this device while signed out: the store user Play's purchase
        // identifies owns it, and the signed-out app asks the server as that user.
        val auth = Details.koin<AuthRepository>()
        // Runs on Default so the suspend call can finish while waitFor drives the main looper; a
        // random token keeps every run a new purchase.
        val identify = CoroutineScope(Dispatchers.Default).async { auth.storeUserIdentifier("tour.cedarcoastdrive", "token-${UUID.randomUUID()}") }
        Details.waitFor("the store user") { identify.isCompleted }
        // The app asks for the store user's tours as soon as it knows of it.
        Details.waitFor("that first answer") { Details.koin<OwnershipRepository>().updateStateFlow.value !is RequestUpdateState.Loading }
        // The value storeUserIdentifier returned is the token the server's ownership is recorded
        // under.
        MyToursSupport.ownOnServer("cedar-coast-drive", token = runBlocking { identify.await() })
        Details.hearOwnership("cedar-coast-drive")
        val bundle = Details.koin<CatalogRepository>().findBundleById("cedar-coast-bundle")!!
        Details.navController(activity).navigate(R.id.bundle_details_fragment, BundleDetailsFragmentArgs(bundle).toBundle())
        Details.idle()
        val fragment = Details.currentFragment(activity) as BundleDetailsFragment
        val button = fragment.binding.heroHeader.binding.displayMore
        // Waits for both the upgrade details and the price on the button, since either can arrive
        // last.
        Details.waitFor("the upgrade offer") { Details.koin<PurchaseRepository>().getUpgradeSkuDetails(bundle.id) != null && button.text.contains("$15.98") }

        button.performClick()
        Details.idle()
        // The tap must not sign in by itself; the app asks for sign-in instead.
        assertFalse(auth.isSignedIn())
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // Proves the tap did not start a purchase before asking for sign-in.
        assertTrue(PlayBillingStandIn.launchedFlows.isEmpty())
    }
}
