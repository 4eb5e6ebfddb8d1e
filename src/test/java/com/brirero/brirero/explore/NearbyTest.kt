/*
 * Tests the nearby tours screen. openNearby enables the GPS provider, launches home, waits for the
 * catalog, taps the header button, and waits for NearbyToursFragment. In the first test,
 * permission is granted beforehand, one location is simulated, and the test then waits until both
 * the view model's order and the first two entries on screen match. In the second, no permission
 * is granted: the screen's request is answered with a denial, and its message must show with no
 * tours.
 */
package com.brirero.brirero.explore

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewState
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Nearby tours: one location fix, the catalog's tours nearest first; a refused permission. */
@RunWith(RobolectricTestRunner::class)
class NearbyTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = KoinReset.stop()

    @Test
    fun nearbyListsTheToursNearestFirst() {
        // Granting before opening means the screen can read location without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = openNearby()
        // At the start of the Quarry Hill walk, a little way up from the harbor
        val here = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 46.19602
            longitude = -123.79844
            accuracy = 5f
            // The location is timestamped with the current time.
            time = System.currentTimeMillis()
        }
        // simulateLocation passes the location to the LocationManager shadow's listeners.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        val nearestFirst = listOf(
            "Quarry Hill Walk", "Marrowport Harbor Walk", "Fennick Valley Drive", "Cedar Coast Scenic Drive", "Larkspur Pass Drive"
        )
        // The list is longer than the screen: its order from the screen's state, its head from the screen.
        Screen.waitFor("the tours nearest first") {
            // The full order comes from the view state, since entries.second holds the whole list;
            // only the first two are checked on screen, because the rest may be scrolled out of
            // view.
            val state = (Screen.current(activity) as NearbyToursFragment).viewModel.viewState.value
            (state as? NearbyToursViewState.nearbyEntries)?.entries?.second?.map { it.descriptionText.title } == nearestFirst &&
                Screen.inOrder(nearestFirst).take(2) == nearestFirst.take(2)
        }
    }

    @Test
    fun aRefusedLocationPermissionShowsItsMessage() {
        val activity = openNearby()
        // The shadow records the permission request the screen made on opening.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        // The request is answered by hand with a denial for each requested permission, using an
        // array sized to match.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // The expected text is the permissions_denied format filled in with the location feature's
        // title.
        val message = app.getString(R.string.permissions_denied).format(app.getString(R.string.feature_permissions_location_title))
        Screen.waitForText(message)
        assertTrue("Quarry Hill Walk" !in Screen.texts())
    }

    private fun openNearby(): FragmentActivity {
        // The provider is enabled before launch, so the screen finds GPS on.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = Screen.launchHome()
        Screen.waitForText("Cedar Coast")
        // The header's button beside the logo opens the nearby tours.
        Screen.tap(app.getString(R.string.action_bar_back_button_title).uppercase())
        Screen.waitFor("the nearby tours screen") { Screen.current(activity) is NearbyToursFragment }
        return activity
    }
}
