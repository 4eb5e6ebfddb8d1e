/*
 * Drives the Explore search screen under Robolectric against the shared test server. Each test
 * launches Home, waits for the catalog, opens the search fragment from its label, sets the query
 * on the search box's EditText, and reads the results back from the current fragment's
 * RecyclerView. The private helpers build on each other: list finds that RecyclerView, rows takes
 * its attached children, results maps them to their nameText titles, and row picks one by title.
 * The driving-mode test reaches a private CarRepository method by reflection to push a
 * restrictions state.
 */
package com.brirero.brirero.explore

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.home.catalog.search.SearchFragment
import android.car.drivingstate.CarUxRestrictions
import com.brirero.brirero.repositories.CarRepository
import com.brirero.brirero.utilities.car.CarInterface
import org.junit.After
import org.junit.Assert.assertFalse
import org.koin.core.context.GlobalContext
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Search: the Explore tab's search box filters the catalog's tours and bundles by title and location.
 * Car UX restrictions put the driving-mode banner in place of the results.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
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
    fun aQueryListsTheMatchingEntriesOnlyAndATapOpensDetails() {
        val activity = openSearch()
        // "Marrowport" is one walk's title and the other's location.
        type(activity, "marrowport")
        // The expected list follows the order in which rows are attached. It proves that both the
        // title match and the location match are found, and that nothing else is.
        Screen.waitFor("the matching walks") { results(activity) == listOf("Marrowport Harbor Walk", "Quarry Hill Walk") }

        // row throws NoSuchElementException if no attached row shows exactly that title.
        row(activity, "Quarry Hill Walk").performClick()
        Screen.waitForDetailsOf(activity, "quarry-hill-walk")
    }

    @Test
    fun anEmptyQueryListsTheWholeCatalogAndAQueryMatchingNothingNoEntry() {
        val activity = openSearch()
        // A query that matches nothing must leave zero attached rows. Clearing the query must then
        // bring back all six entries.
        type(activity, "zzz")
        Screen.waitFor("no result") { results(activity).isEmpty() }
        type(activity, "")
        // Only rows attached to the RecyclerView are read, so this equality also needs all six
        // rows to fit on the Robolectric screen.
        Screen.waitFor("the whole catalog, by title") {
            results(activity) == listOf(
                "Cedar Coast Drives", "Cedar Coast Scenic Drive", "Fennick Valley Drive",
                "Larkspur Pass Drive", "Marrowport Harbor Walk", "Quarry Hill Walk"
            )
        }
    }

    @Test
    fun carUxRestrictionsShowTheDrivingModeBannerInPlaceOfTheResults() {
        val activity = openSearch()
        type(activity, "marrowport")
        // The results are awaited first, so the banner check below replaces a populated list and
        // not an empty one.
        Screen.waitFor("the matching walks") { results(activity).size == 2 }

        // The car's UX restrictions service calls CarRepository's listener; Robolectric has no car service, so the
        // test hands the repository the car's "fully restricted" state as that listener does.
        val car = GlobalContext.get().get<CarInterface>()
        // The method is looked up on CarRepository's class, so the CarInterface from Koin must be
        // a CarRepository or invoke throws IllegalArgumentException. The Builder's arguments are:
        // distraction optimization required, every UX restriction set, timestamp 0.
        CarRepository::class.java.getDeclaredMethod("updateRestrictions", CarUxRestrictions::class.java)
            .apply { isAccessible = true }
            .invoke(car, CarUxRestrictions.Builder(true, CarUxRestrictions.UX_RESTRICTIONS_FULLY_RESTRICTED, 0).build())
        val context = RuntimeEnvironment.getApplication()
        // The banner is the not_available_driving format filled with the driving_mode_behind_wheel
        // string, so the check follows both resources instead of a literal.
        val banner = context.getString(R.string.not_available_driving, context.getString(R.string.driving_mode_behind_wheel))
        Screen.waitForText(banner)
        // isShown is false if the list or any of its ancestors is not visible, so this holds
        // whichever of them is hidden.
        assertFalse(list(activity).isShown)
    }

    /**
     * Waiting for "Cedar Coast" means the catalog is on screen before the search entry is tapped.
     * The last wait needs both a SearchFragment as the current fragment and the SearchView's text
     * field in the hierarchy.
     */
    private fun openSearch(): FragmentActivity {
        val activity = Screen.launchHome()
        Screen.waitForText("Cedar Coast")
        Screen.tap(RuntimeEnvironment.getApplication().getString(R.string.search_by_name))
        Screen.waitFor("the search box") { Screen.current(activity) is SearchFragment && activity.findViewById<EditText>(R.id.search_src_text) != null }
        return activity
    }

    /**
     * setText fires the field's text watchers as typing would, so the search view receives the new
     * query.
     */
    private fun type(activity: FragmentActivity, text: String) = activity.findViewById<EditText>(R.id.search_src_text)!!.setText(text)

    /**
     * The !! throws if no fragment is current, and requireView throws if that fragment has no
     * view.
     */
    private fun list(activity: FragmentActivity) = Screen.current(activity)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

    private fun rows(activity: FragmentActivity) = list(activity).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun results(activity: FragmentActivity) = rows(activity).map { it.findViewById<TextView>(R.id.nameText)!!.text.toString() }

    private fun row(activity: FragmentActivity, title: String) =
        rows(activity).first { it.findViewById<TextView>(R.id.nameText)!!.text == title }
}
