package com.brirero.brirero.other

import android.app.Activity
import androidx.navigation.fragment.FragmentNavigator
import com.brirero.brirero.KoinReset
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Issue 14, deep links: Home opens the details of the tour a `tour/<id>` link names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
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

    private fun launchWith(deepLink: String): HomeActivity {
        Screen.installProviders()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.putExtra("deepLink", deepLink)
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        Screen.settle(4000)
        return home as HomeActivity
    }

    private fun HomeActivity.shownFragment() =
        (navControllerLiveData?.value?.currentDestination as? FragmentNavigator.Destination)?.className

    @Test
    fun aTourLinkOpensThatToursDetails() {
        val home = launchWith("guidealong://tour/quarry-hill-walk")
        assertEquals("com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment", home.shownFragment())
        val texts = Screen.texts(home.window.decorView)
        assertTrue(texts.toString(), "Quarry Hill Walk" in texts)
    }
}
