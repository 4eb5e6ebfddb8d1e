package com.brirero.brirero.explore

import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.repositories.CatalogRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Issue 5, the Explore tab: the catalog from the stand-in server, its regions, a region's tours and sorts,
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

    @Test
    fun exploreTabShowsTheRegionsOfTheServersCatalog() {
        Screen.launchHome()
        Screen.waitFor("the catalog's regions") { Screen.texts().containsAll(listOf("Cedar Coast", "Marrowport")) }
    }

    @Test
    fun aRegionListsItsToursAndAToZReordersThem() {
        Screen.launchHome()
        Screen.waitForText("Marrowport")
        Screen.tap("Marrowport")
        val walks = listOf("Marrowport Harbor Walk", "Quarry Hill Walk")
        // Popular: the region's own order
        Screen.waitFor("the region's tours") { Screen.inOrder(walks) == walks.reversed() }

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
        val showAll = RuntimeEnvironment.getApplication().getString(R.string.car_msg_show_all_tours) + " (3)"
        Screen.waitForText(showAll)
        Screen.tap(showAll)
        val drives = listOf("Cedar Coast Scenic Drive", "Fennick Valley Drive", "Larkspur Pass Drive")
        Screen.waitFor("the bundle's tours") {
            Screen.current(activity)?.javaClass?.simpleName == "TourExpandFragment" && Screen.inOrder(drives) == drives
        }

        Screen.tap("Larkspur Pass Drive")
        Screen.waitFor("the tour's details") {
            val entry = Screen.navHost(activity).navController.currentBackStackEntry
            entry?.destination?.id in listOf(R.id.tourDetailsNavigationFragment, R.id.tour_details_fragment) &&
                entry?.arguments?.getParcelable<com.brirero.brirero.models.catalog.v2.TourModel>("tour")?.id == "larkspur-pass-drive"
        }
    }

    @Test
    fun withTheServerUnreachableAndNoSavedCatalogTheNoNetworkScreenShowsAndRetries() {
        val app = RuntimeEnvironment.getApplication()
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
        Screen.tap(app.getString(R.string.keyTryAgain))
        Screen.waitFor("the regions after retrying") { Screen.texts().containsAll(listOf("Cedar Coast", "Marrowport")) }
        assertEquals(null, Screen.texts().firstOrNull { it == app.getString(R.string.keyErrorNoInternet) })
    }
}
