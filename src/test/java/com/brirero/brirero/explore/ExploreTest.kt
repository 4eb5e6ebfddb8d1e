/*
 * Drives the Explore tab through Screen: it launches home, polls the main looper until a condition
 * holds, reads every shown text, and taps Compose nodes by their labels. The server starts once
 * per class, and Koin is stopped after each test. Tests that call Screen.online give the device an
 * internet-capable network. Without that call the app considers itself offline, yet the regions
 * still load and show under the offline banner. The last test stops the server and restarts it in
 * a finally block, so later tests always find it running.
 */
package com.brirero.brirero.explore

import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import app.dispatch2.DeferredAction
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import com.brirero.brirero.scenes.home.catalog.expand.TourExpandFragment
import com.brirero.brirero.repositories.CatalogRepository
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

/**
 * The Explore tab: the catalog from the stand-in server, its regions, a region's tours and sorts,
 * the bundles' "view all", a bundle's tours, and the no-network screen.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() = KoinReset.stop()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The banner title is a getter, so it is read from resources at each use.
     */
    private val offlineBanner get() = app.getString(R.string.netWarnTitle)

    @Test
    fun exploreTabShowsTheRegionsOfTheServersCatalog() {
        Screen.online()
        Screen.launchHome()
        Screen.waitFor("the catalog's regions") { Screen.texts().containsAll(listOf("Cedar Coast", "Marrowport")) }
        // A substring check: no shown text may contain the banner title.
        assertFalse(Screen.texts().any { offlineBanner in it })
    }

    @Test
    fun withoutInternetTheRegionsShowUnderTheOfflineBanner() {
        Screen.launchHome()
        Screen.waitForText("Cedar Coast")
        assertTrue(Screen.texts().any { it.startsWith(offlineBanner) })
    }

    @Test
    fun onResumeTheLoadedVersionIsAskedForAndFoundUpToDate() {
        Screen.online()
        Screen.launchHome()
        Screen.waitForText("Cedar Coast")
        // The repository is fetched from Koin after launch, from the context that launch runs
        // under.
        val catalog = GlobalContext.get().get<CatalogRepository>()
        // A pause followed by a resume is what triggers the repeat version request.
        Screen.controller.pause().resume()
        // The as? cast turns any state other than Completed into null, so polling continues;
        // withUpdate false means the loaded catalog is current.
        Screen.waitFor("an up-to-date answer") { (catalog.updateState.value as? RequestUpdateState.Completed)?.withUpdate == false }
        assertTrue(Screen.texts().containsAll(listOf("Cedar Coast", "Marrowport")))
    }

    @Test
    fun aRegionListsItsToursAndAToZReordersThem() {
        Screen.launchHome()
        Screen.waitForText("Marrowport")
        Screen.tap("Marrowport")
        val walks = listOf("Marrowport Harbor Walk", "Quarry Hill Walk")
        // Popular: the region's own order
        Screen.waitFor("the region's tours") { Screen.inOrder(walks) == walks.reversed() }

        // Tapping the sort label opens the sort choices, among them A–Z.
        Screen.tap("POPULAR")
        Screen.waitForText("A–Z")
        Screen.tap("A–Z")
        Screen.waitFor("the tours A to Z") { Screen.inOrder(walks) == walks }
    }

    @Test
    fun viewAllBundlesThenABundlesToursLeadToTourDetails() {
        val activity = Screen.launchHome()
        Screen.waitForText("Cedar Coast")
        Screen.tap("Cedar Coast")
        Screen.waitForText("Tours (1)")
        Screen.tap("Tours (1)")
        Screen.waitFor("the region's bundles") { Screen.texts().containsAll(listOf("Bundles in Cedar Coast", "Cedar Coast Drives")) }

        Screen.tap("Cedar Coast Drives")
        Screen.waitFor("the bundle's details") { Screen.current(activity) is BundleDetailsFragment }
        // Its "show all" button shows only for bundles of more tours than the details list; this is its action.
        val details = Screen.current(activity) as BundleDetailsFragment
        // Builds the action from the bundle in the fragment's arguments and invokes it
        // immediately, in place of tapping the hidden button.
        DeferredAction(2, BundleDetailsFragmentArgs.fromBundle(details.requireArguments()).bundle, details)()
        val drives = listOf("Cedar Coast Scenic Drive", "Fennick Valley Drive", "Larkspur Pass Drive")
        // Both the fragment type and the A-to-Z order of the three drives must hold in the same
        // poll.
        Screen.waitFor("the bundle's tours") { Screen.current(activity) is TourExpandFragment && Screen.inOrder(drives) == drives }

        Screen.tap("Larkspur Pass Drive")
        Screen.waitForDetailsOf(activity, "larkspur-pass-drive")
    }

    @Test
    fun withTheServerUnreachableAndNoSavedCatalogTheNoNetworkScreenShowsAndRetries() {
        // The server is stopped and the reference cleared, so the catalog request fails and
        // nothing is saved.
        TestServer.server!!.stop()
        TestServer.server = null
        try {
            Screen.launchHome()
            val catalog = GlobalContext.get().get<CatalogRepository>()
            Screen.waitFor("the failed catalog request") { catalog.updateState.value is RequestUpdateState.Failure }
            Screen.waitForText(app.getString(R.string.keyErrorNoInternet))
            assertFalse("Cedar Coast" in Screen.texts())
        } finally {
            TestServer.start()
        }
        // The retry button shows its label in upper case, so the tap looks for the uppercased
        // string.
        Screen.tap(app.getString(R.string.keyTryAgain).uppercase())
        Screen.waitFor("the regions after retrying") { Screen.texts().containsAll(listOf("Cedar Coast", "Marrowport")) }
        assertEquals(null, Screen.texts().firstOrNull { it == app.getString(R.string.keyErrorNoInternet) })
    }
}
