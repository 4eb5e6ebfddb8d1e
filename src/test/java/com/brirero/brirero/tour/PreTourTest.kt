/*
 * These tests run the real screens under Robolectric. Each test installs the tour, sets up
 * location permission and terms as its case needs, and opens the owned tour from My Tours. It then
 * gives a GPS fix and launches, in turn, each activity that a screen starts. The order of calls
 * matters: terms and permission must be in place before startTour, or the terms prompt comes up
 * instead, and the fix must come after the start button. Screens are driven by clicking Compose
 * nodes and waiting for texts to appear.
 */
package com.brirero.brirero.tour

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.view.View
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragmentArgs
import com.brirero.brirero.scenes.pre_tour.BackgroundLocationDisclosureActivity
import com.brirero.brirero.scenes.pre_tour.SelveNoActivityArgs
import com.brirero.brirero.scenes.pre_tour.SelveNoType
import com.brirero.brirero.scenes.tour.TourActivityArgs
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.tour.TourSupport.click
import com.brirero.brirero.tour.TourSupport.fix
import com.brirero.brirero.tour.TourSupport.follow
import com.brirero.brirero.tour.TourSupport.grantLocation
import com.brirero.brirero.tour.TourSupport.idle
import com.brirero.brirero.tour.TourSupport.installTour
import com.brirero.brirero.tour.TourSupport.koin
import com.brirero.brirero.tour.TourSupport.launchHome
import com.brirero.brirero.tour.TourSupport.navController
import com.brirero.brirero.tour.TourSupport.texts
import com.brirero.brirero.tour.TourSupport.waitFor
import com.brirero.brirero.utilities.map.carto.TourMode
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The owned tour's screen and the way to the start of a tour: terms, location permission, a fix whose
 * distance to the tour sends the listener to the pre-tour steps or to the not-near screen, and from there to the
 * tour in drive or browse mode.
 */
@RunWith(RobolectricTestRunner::class)
class PreTourTest {
    companion object {
        /**
         * Runs once, before any test of the class, so every test finds the test server running.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        // Runs after every test, whether it passed or failed.
        KoinReset.stop()
    }

    /** My Tours opens the installed tour's screen; its start button begins the start flow. */
    private fun startTour(tour: TourModel): Activity {
        val home = launchHome()
        // Selecting the tab first makes My Tours the current destination, so navigate can resolve
        // action_openTour from there.
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_my_tours
        idle()
        navController(home).navigate(R.id.action_openTour, PurchasedTourFragmentArgs(tour).toBundle())
        idle()
        // On the owned tour's screen this button starts the tour rather than buying it.
        home.findViewById<View>(R.id.purchaseButton)!!.performClick()
        idle()
        return home
    }

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so a second call gives the next
     * one or null. Here the !! fails the test when nothing was started.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity!!

    @Test
    fun nearTheStartTheStepsLeadToTheTourInDriveMode() {
        val tour = installTour()
        grantLocation()
        koin<UserPreferences>().setAcceptedTerms()
        val home = startTour(tour)
        // A fix near the tour, given after the start button, leads home to start the pre-tour
        // activity with type TOUR.
        fix(46.4125, -123.9510)

        val preTour = follow(home)
        assertEquals(SelveNoType.TOUR, SelveNoActivityArgs.fromBundle(preTour.intent.extras!!).type)
        // Each step waits for its heading before clicking, because click fails when nothing
        // clickable shows the text. Button labels are matched without regard to case.
        waitFor("where to start", preTour) { "Where to start" in texts(preTour) }
        click(preTour, "Tour")
        waitFor("sound check", preTour) { "Sound check" in texts(preTour) }
        click(preTour, "I heard it")
        waitFor("how the tour works", preTour) { "How the tour works" in texts(preTour) }
        click(preTour, "Got it")
        waitFor("battery and charging", preTour) { "Battery and charging" in texts(preTour) }
        click(preTour, "Start tour")

        val tourIntent = started(preTour)
        assertEquals("com.brirero.brirero.scenes.tour.TourActivity", tourIntent.component?.className)
        val args = TourActivityArgs.fromBundle(tourIntent.extras!!)
        // Comparing pairs checks the id and the mode in one assertion, and a failure message shows
        // both.
        assertEquals(tour.id to TourMode.DRIVE, args.tour.id to args.tourMode)
        assert(preTour.isFinishing)
    }

    @Test
    fun farFromTheStartShowsTheNotNearScreenWhoseBrowseOpensTheTourInBrowseMode() {
        val tour = installTour()
        grantLocation()
        koin<UserPreferences>().setAcceptedTerms()
        val home = startTour(tour)
        fix(45.52, -122.68) // some 150 km away; the tour's range is 80 km

        val notNear = follow(home)
        assertEquals(SelveNoType.NOTNEAR, SelveNoActivityArgs.fromBundle(notNear.intent.extras!!).type)
        waitFor("not-near screen", notNear) { "You are far from the tour" in texts(notNear) }
        click(notNear, "Browse tour")

        // Browse tour starts another pre-tour activity, this time with type BROWSE.
        val browse = follow(notNear)
        assertEquals(SelveNoType.BROWSE, SelveNoActivityArgs.fromBundle(browse.intent.extras!!).type)
        waitFor("browse instructions", browse) { "Browse the tour" in texts(browse) }
        click(browse, "Tour")

        val args = TourActivityArgs.fromBundle(started(browse).extras!!)
        assertEquals(tour.id to TourMode.BROWSE, args.tour.id to args.tourMode)
    }

    @Test
    fun refusingTheTermsStaysOnTheTourAndAcceptingGoesOn() {
        val tour = installTour()
        grantLocation()
        val home = startTour(tour)
        val nav = navController(home)
        // Terms were not accepted in this test, so the start button lands on the terms prompt and
        // starts no activity.
        assertEquals(R.id.termsPromptFragment, nav.currentDestination?.id)

        (home as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.purchasedTourFragment, nav.currentDestination?.id)
        assertFalse(koin<UserPreferences>().getAcceptedTerms())
        // Refusing must not begin the start flow.
        assertNull(shadowOf(home).nextStartedActivity)

        // Pressing start again brings the prompt back; Accept then returns to the tour screen.
        home.findViewById<View>(R.id.purchaseButton)!!.performClick()
        idle()
        click(home, "Accept")
        waitFor("back on the tour") { nav.currentDestination?.id == R.id.purchasedTourFragment }
        fix(46.4125, -123.9510)
        // Only the type of the started intent is checked, so started is enough here and the
        // activity is not launched.
        assertEquals(SelveNoType.TOUR, SelveNoActivityArgs.fromBundle(started(home).extras!!).type)
    }

    @Test
    fun theBackgroundLocationDisclosureAsksForForegroundThenBackgroundLocation() {
        // The disclosure activity is built on its own, with no home screen behind it.
        val disclosure = Robolectric.buildActivity(BackgroundLocationDisclosureActivity::class.java).setup().get()
        disclosure.findViewById<View>(R.id.continueButton)!!.performClick()
        idle()
        // From Android 11 the system ignores a request that holds background location with foreground location.
        val foreground = shadowOf(disclosure).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), foreground.requestedPermissions.toList())
        grantLocation()
        // The host's permission state is granted first, so it agrees with the result passed in.
        // IntArray(2) gives one grant for each of the two requested permissions.
        disclosure.onRequestPermissionsResult(foreground.requestCode, foreground.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        idle()
        val background = shadowOf(disclosure).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), background.requestedPermissions.toList())
        // Background location is denied here, yet the disclosure is still recorded as shown and
        // the activity finishes.
        disclosure.onRequestPermissionsResult(background.requestCode, background.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertTrue(koin<UserPreferences>().showedBackgroundDisclosure && disclosure.isFinishing)
    }
}
