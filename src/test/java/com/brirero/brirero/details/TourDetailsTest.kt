/*
 * Exercises a catalog tour's details screen under Robolectric against a local test server that
 * starts once, before any test in the class runs. Each test launches home through Details, opens a
 * tour by id, and polls until the screen shows its loaded state before it interacts or asserts.
 * Between tests, Koin is stopped and PlayBillingStandIn is reset, so no dependency graph, launched
 * purchase sheet or delivered purchase carries into the next test. Purchases are driven through
 * PlayBillingStandIn, which records each launched flow and can deliver a purchase directly.
 */
package com.brirero.brirero.details

import com.brirero.brirero.mytours.MyToursSupport
import com.brirero.brirero.ScreenTexts
import com.brirero.brirero.KoinReset
import com.brirero.brirero.PlayBillingStandIn
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.PrePurchaseTourPlanListFragment
import com.brirero.brirero.scenes.webview.WebViewFragment
import com.brirero.brirero.models.HtmlSource
import app.ui.audio.AudioSampleViewHolder
import com.brirero.brirero.R
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.brirero.brirero.play_store.BillingController
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A catalog tour's details, reached from the Explore tab. */
@RunWith(RobolectricTestRunner::class)
class TourDetailsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        // Resetting PlayBillingStandIn empties launchedFlows, so the exact-list assertion in the
        // buy test sees only that test's own flow.
        KoinReset.stop()
        PlayBillingStandIn.reset()
    }

    @Test
    fun catalogTourShowsItsDetailsAndPrice() {
        val activity = Details.launchHome()
        val fragment = Details.openTour(activity, "cedar-coast-drive") as TourDetailsFragment
        // The price arrives asynchronously, so the screen is polled until "Buy $9.99" appears
        // before any text is read.
        Details.waitFor("the price") { "Buy $9.99" in ScreenTexts.of(fragment.requireView()) }
        val texts = ScreenTexts.of(fragment.requireView())
        assertTrue(texts.toString(), "Cedar Coast Scenic Drive" in texts)
        assertTrue(texts.toString(), "Sea stacks, cedar groves and a lighthouse" in texts)
        // The description is matched by its start only; each assertion message prints the screen
        // texts when it fails.
        assertTrue(texts.toString(), texts.any { it.startsWith("A self-guided driving tour of Cedar Coast") })
    }

    @Test
    fun buyEndsUnpaidAndTheTourStaysForSale() {
        val activity = Details.launchHome()
        val fragment = Details.openTour(activity, "cedar-coast-drive") as TourDetailsFragment
        // displayMore inside the hero header is the buy button, whose text carries the price.
        val buy = fragment.binding.detailsHeroHeaderView.binding.displayMore
        Details.waitFor("the price") { buy.text == "Buy $9.99" }
        buy.performClick()
        // launchedFlows gains an entry once the click has opened the purchase sheet; idling
        // afterwards lets any follow-up work settle before ownership is checked.
        Details.waitFor("the purchase sheet") { PlayBillingStandIn.launchedFlows.isNotEmpty() }
        Details.idle()
        // Exactly one flow was launched, for that product id.
        assertEquals(listOf("tour.cedarcoastdrive"), PlayBillingStandIn.launchedFlows)
        // No purchase was delivered, so the tour stays unowned and the button keeps its price and
        // stays enabled.
        assertFalse(fragment.ownershipRepository.isTourOwned("cedar-coast-drive"))
        assertEquals("Buy $9.99", buy.text)
        assertTrue(buy.isEnabled)
    }

    @Test
    fun aPurchaseWithoutPlaysSignatureIsRefused() {
        val activity = Details.launchHome()
        val fragment = Details.openTour(activity, "cedar-coast-drive") as TourDetailsFragment
        Details.waitFor("the price") { fragment.binding.detailsHeroHeaderView.binding.displayMore.text == "Buy $9.99" }
        // Logs are cleared here so that only entries logged after the delivery are searched.
        ShadowLog.clear()
        // The returned purchase is kept so its token can be looked for in the logs below.
        val purchase = PlayBillingStandIn.deliverPurchase("tour.cedarcoastdrive")
        // The app's listener hands it to BillingController's signature check, which logs its refusal.
        Details.waitFor("the signature check's refusal") {
            ShadowLog.getLogsForTag("SteamcLog").any { "verification failed" in it.msg }
        }
        // Through the listener, not a purchases query: a query logs each purchase it handles.
        assertTrue(ShadowLog.getLogsForTag("SteamcLog").none { purchase.purchaseToken in it.msg })
        // The controller's purchases may be null or empty; either passes, and the repository's
        // list must be empty too.
        assertTrue(Details.koin<BillingController>().purchases.value.isNullOrEmpty())
        assertTrue(fragment.purchaseRepository.purchases.value.isEmpty())
        assertFalse(fragment.ownershipRepository.isTourOwned("cedar-coast-drive"))
        assertEquals("Buy $9.99", fragment.binding.detailsHeroHeaderView.binding.displayMore.text)
    }

    @Test
    fun aTapOnAPlanOpensItsPage() {
        val activity = Details.launchHome()
        Details.openTour(activity, "cedar-coast-drive")
        // Taps the Plan Trip action by its resource string, which should open the pre-purchase
        // plan list.
        MyToursSupport.click(activity, activity.getString(R.string.ActionSheet_Plan_Trip))
        assertTrue(Details.currentFragment(activity) is PrePurchaseTourPlanListFragment)
        Details.planRow(activity, "Coast Loop").contentLayout.performClick()
        Details.idle()
        val page = (Details.currentFragment(activity) as WebViewFragment).args.assetSource as HtmlSource.Url
        // Only the suffix of the URL is checked: the tour id, then the plan's file under "Tour
        // Plans", prefixed "(1)".
        assertTrue(page.url, page.url.endsWith("tours/cedar-coast-drive/html/Tour Plans/(1)Coast Loop.html"))
    }

    @Test
    fun aSampleStreamsFromTheToursContentAndPauses() {
        // Content serving is set up before the activity launches.
        Streaming.serveContent()
        val activity = Details.launchHome()
        val fragment = Details.openTour(activity, "cedar-coast-drive") as TourDetailsFragment
        val list = fragment.binding.audioSampleListView
        // single() fails unless the tour lists exactly one sample.
        val sample = list.samples.single()
        val row = list.binding.sampleList.findViewHolderForAdapterPosition(0) as AudioSampleViewHolder
        assertEquals("Sample: Gull Rock Overlook", row.binding.titleText.text)

        row.binding.actionButton.performClick()
        Details.idle()
        // The list's delegate, non-null once playback has started, answers whether a sample is
        // playing or loaded.
        val manager = list.delegate!!
        assertTrue(manager.isPlaying(sample))
        assertEquals(R.drawable.icon_list_item_audio_pause, shadowOf(row.binding.actionButton.drawable).createdFromResId)

        // The click repeats on every poll, because a tap too soon after the first is swallowed by
        // the debounce; polling stops once playback pauses.
        Details.waitFor("a tap after the click debounce") { row.binding.actionButton.performClick(); !manager.isPlaying(sample) }
        // After pausing, the sample is still loaded, and the button's icon returns to play.
        assertTrue(manager.hasLoaded(sample))
        assertEquals(R.drawable.icon_list_item_audio_play, shadowOf(row.binding.actionButton.drawable).createdFromResId)
    }

    @Test
    fun anOwnedTourOpensInMyTours() {
        val activity = Details.launchHome()
        // Signing in and owning the tour on the server come first, so ownership is already known
        // when the tour is opened.
        Details.signIn(activity)
        MyToursSupport.ownOnServer("quarry-hill-walk")
        Details.hearOwnership("quarry-hill-walk")
        Details.openTour(activity, "quarry-hill-walk")
        // Opening an owned tour switches the bottom navigation to My Tours rather than leaving the
        // details screen in front.
        Details.waitFor("the My Tours tab") {
            activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId == R.id.navigation_my_tours
        }
        // scrollToTourId names the tour My Tours should scroll to.
        assertEquals("quarry-hill-walk", TalveRixFragment.scrollToTourId.value)
    }
}
