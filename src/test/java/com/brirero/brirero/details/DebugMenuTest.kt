/*
 * Tests the debug menu reached from the More tab. Each test opens the global menu with
 * GlobalMenuOpener, and choose picks items by label from the latest AlertDialog, idling the main
 * looper before and after. Switching on "Force deprecated app version" marks the app as deprecated
 * when the version check runs again, with no new version.json request to the server. Switching on
 * "Force no unlocked tours" makes an owned tour open on its plain details screen. "Show Theme
 * Test" navigates to the theme test screen.
 */
package com.brirero.brirero.details

import com.brirero.brirero.mytours.MyToursSupport
import android.app.AlertDialog
import com.brirero.brirero.App
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import com.draritec.debugmenu.generated.AppMenu
import com.draritec.debugmenu.generated.GlobalMenuOpener
import com.draritec.debugmenu.generated.TourMenu
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The debug menu's options keep their values, and the code that reads one acts on it. */
@RunWith(RobolectricTestRunner::class)
class DebugMenuTest {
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

    /**
     * Counts the server's recorded requests whose text contains version.json.
     */
    private fun versionRequests() = TestServer.server!!.requests().count { it.contains("version.json") }

    @Test
    fun forcingADeprecatedAppVersionMarksItWithoutAskingTheServer() {
        val activity = Details.launchHome()
        // The check at start has reached the server and, with the real answer, left the app not
        // deprecated.
        Details.waitFor("the version check") { versionRequests() > 0 }
        assertFalse(App.app.isVersionDeprecated)
        // The bypasses are off until a person sets them.
        assertTrue(AppMenu.deprecateAppVersion.value != true && TourMenu.autoUnlockTours.value != true)
        assertFalse(App.app.isFreeToursEnabled)

        // More builds the menus; the global menu opens the App menu, where the option is switched on.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_more
        Details.idle()
        // Run on the test thread; the dialog it shows is the one choose reads next.
        runBlocking { GlobalMenuOpener() }
        choose("Show App Menu")
        // The label carries the option's current value, Off, and choosing it switches the option
        // on.
        choose("Force deprecated app version: Off")
        assertEquals(true, AppMenu.deprecateAppVersion.value)

        // The check runs again when the connection comes back.
        val before = versionRequests()
        Details.onWifi()
        Details.waitFor("the deprecated version") { App.app.isVersionDeprecated }
        // An unchanged count shows that the deprecated mark came from the option, not from a
        // server answer.
        assertEquals(before, versionRequests())
    }

    @Test
    fun forcingNoUnlockedToursShowsAnOwnedToursDetails() {
        val activity = Details.launchHome()
        Details.signIn(activity)
        MyToursSupport.ownOnServer("quarry-hill-walk")
        Details.hearOwnership("quarry-hill-walk")
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_more
        Details.idle()
        runBlocking { GlobalMenuOpener() }
        choose("Show Tour Menu")
        choose("Force no unlocked tours: Off")
        // The label names what TourMenu.forceNoTours holds.
        assertEquals(true, TourMenu.forceNoTours.value)

        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_explore
        Details.idle()
        // openTour goes through the routing destination; with the option on, the owned tour lands
        // on TourDetailsFragment instead of an owned tour's view.
        assertTrue(Details.openTour(activity, "quarry-hill-walk") is TourDetailsFragment)
    }

    @Test
    fun showThemeTestOpensTheThemeTestScreenFromMore() {
        val activity = Details.launchHome()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_more
        Details.idle()
        runBlocking { GlobalMenuOpener() }
        choose("Show Theme Test")
        assertEquals(R.id.themeTestFragment, Details.navController(activity).currentDestination?.id)
    }

    private fun choose(label: String) {
        Details.idle()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        val items = shadowOf(dialog).items.map { it.toString() }
        // A missing label fails with the dialog's items listed instead of clicking at index -1.
        shadowOf(dialog).clickOnItem(items.indexOf(label).also { check(it >= 0) { "no \"$label\" in $items" } })
        Details.idle()
    }
}
