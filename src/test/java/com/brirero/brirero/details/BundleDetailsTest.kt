package com.brirero.brirero.details

import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragmentArgs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 7: a bundle's details, opened from the Explore tab as its bundle lists open them. */
@RunWith(RobolectricTestRunner::class)
class BundleDetailsTest {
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
    fun bundleShowsItsToursAndPrice() {
        val activity = Details.launchHome()
        val bundle = Details.koin<CatalogRepository>().findBundleById("cedar-coast-bundle")!!
        Details.navController(activity).navigate(R.id.bundle_details_fragment, BundleDetailsFragmentArgs(bundle).toBundle())
        Details.idle()
        val fragment = Details.currentFragment(activity) as BundleDetailsFragment
        Details.waitFor("the bundle's price") { "Buy $24.99" in Details.texts(fragment.requireView()) }
        val texts = Details.texts(fragment.requireView())
        for (shown in listOf("Cedar Coast Drives", "Cedar Coast Scenic Drive", "Fennick Valley Drive", "Larkspur Pass Drive")) {
            assertTrue("$shown in $texts", texts.any { it.contains(shown) })
        }
    }
}
