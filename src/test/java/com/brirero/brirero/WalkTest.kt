/*
 * Walks from the launcher through Search, a tour's details, My Tours, a purchased tour, and the
 * last two tabs on a 360 by 740 dp screen. Each step taps the middle of a view found by its text
 * or id, sending a real down and up pair through the window's root. reach then waits for the
 * expected fragment and its views. It scrolls each view into sight, checks its size and window
 * bounds, and hit-tests the view's middle to show a finger would land on it or a child. The
 * account, ownership and install come from MyToursSupport before the first touch.
 */
package com.brirero.brirero

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brirero.brirero.mytours.MyToursSupport
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import com.brirero.brirero.scenes.home.catalog.search.SearchFragment
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourFragment
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.scenes.other.HelpFragment
import com.brirero.brirero.scenes.other.more.MoreFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The screens a few touches from the start, on a phone of 360 by 740 dp: each step is a touch at the middle of
 * what it names, as a finger gives it, and on each screen the controls its code uses are shown, larger than
 * 0 px and on the screen (a scrolling screen is scrolled to them), and a touch at a control's middle reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class WalkTest {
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
    fun fromTheStartEachScreenShowsItsControlsWithinReach() {
        // Sets up a signed-in account that owns quarry-hill-walk and has it installed, so My Tours
        // lists "Quarry Hill Walk" to touch.
        val activity = MyToursSupport.launchHome()
        MyToursSupport.signIn(activity)
        MyToursSupport.ownOnServer("quarry-hill-walk")
        MyToursSupport.installOnDevice("quarry-hill-walk")

        touch(activity, "Search by name")
        reach<SearchFragment>(activity, R.id.search_src_text, R.id.recyclerView, R.id.nameText, R.id.priceText)
        touch(activity, "Cedar Coast Scenic Drive")
        reach<TourDetailsFragment>(activity, R.id.tourCover, R.id.title, R.id.displayMore, R.id.tourDescription, R.id.actionButton)

        touch(activity.findViewById(R.id.navigation_my_tours)!!)
        reach<TalveRixFragment>(activity, R.id.logout, R.id.composeView, R.id.textView4)
        touch(activity, "Quarry Hill Walk")
        reach<PurchasedTourFragment>(activity, R.id.tourPlans, R.id.tourCover, R.id.purchaseButton, R.id.removeTourButton)

        touch(activity.findViewById(R.id.navigation_live_tours)!!)
        reach<HelpFragment>(activity, R.id.labelText)
        touch(activity.findViewById(R.id.navigation_more)!!)
        reach<MoreFragment>(activity, R.id.labelText)
    }

    /** Once a [T] shows, each of [ids] (its first shown view) is within reach. */
    private inline fun <reified T : Fragment> reach(activity: Activity, vararg ids: Int) {
        // Waits until the fragment is the current one and every id has a shown view, so later
        // lookups do not race the layout.
        MyToursSupport.waitFor("${T::class.simpleName} with its views") {
            current(activity) is T && ids.all { shown(activity, it) != null }
        }
        for (id in ids) {
            val view = shown(activity, id)!!
            val name = "${T::class.simpleName}: ${activity.resources.getResourceEntryName(id)}"
            // With immediate set to true, scrolling parents jump to the view without animating, so
            // one idle settles its new position.
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            MyToursSupport.idle()
            // Window coordinates, the same space that the root's width and height and touched use.
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val root = view.rootView
            assertTrue("$name is 0 px", view.width > 0 && view.height > 0)
            assertTrue(
                "$name is off the screen: ${at.toList()} ${view.width}x${view.height}",
                at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= root.width && at[1] + view.height <= root.height
            )
            // Only clickable views are hit-tested; a touch on anything else has nothing to reach.
            if (!view.isClickable) continue
            // The middle in window coordinates; a view at (40, 600) of 200 by 48 px is touched at
            // (140, 624).
            val target = touched(root, at[0] + view.width / 2, at[1] + view.height / 2)
            // Walks up from the hit view through its parents, so a hit on a clickable child inside
            // the view also counts as reaching it.
            assertTrue("a touch on $name reaches $target", generateSequence(target) { it.parent as? View }.any { it === view })
        }
    }

    /**
     * Two hosts deep: the activity's primary navigation fragment is the tab's host, and its own
     * primary fragment is the screen shown.
     */
    private fun current(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /**
     * Takes the first match in tree order; the shown and attached checks skip same-id views in
     * hidden tabs or detached pages.
     */
    private fun shown(activity: Activity, id: Int): View? =
        all(activity.window.decorView).firstOrNull { it.id == id && it.isShown && it.isAttachedToWindow }

    /**
     * Lists the view before its descendants, depth first.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The clickable view a touch at (x, y) of [view]'s window goes to: children on top first, as a ViewGroup hands it on. */
    private fun touched(view: View, x: Int, y: Int): View? {
        // The last child is drawn on top, so it is tried first, as a ViewGroup hands touches down.
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) {
            val child = view.getChildAt(i)
            val at = IntArray(2).also { child.getLocationInWindow(it) }
            // Only shown children whose window bounds contain the point are entered; the right and
            // bottom edges are excluded.
            if (child.isShown && x >= at[0] && y >= at[1] && x < at[0] + child.width && y < at[1] + child.height) {
                touched(child, x, y)?.let { return it }
            }
        }
        // If no child claims the point, the view itself is returned when clickable; otherwise null
        // lets its parent try.
        return view.takeIf { it.isClickable }
    }

    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        tap(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /** Touches the middle of the text view or Compose node that shows [text], in the activity's window. */
    private fun touch(activity: Activity, text: String) {
        // Set inside the waiting lambda, so they hold the last round's finds.
        var view: View? = null
        var node: SemanticsNode? = null
        MyToursSupport.waitFor("\"$text\" to touch") {
            val views = all(activity.window.decorView).filter { it.isShown }
            // A zero-width match is skipped, because a tap at its middle would land on nothing.
            view = views.firstOrNull { it is TextView && it.text.toString() == text && it.width > 0 }
            // The unmerged tree keeps each label on its own node even when a clickable parent
            // merges its children's semantics.
            node = views.filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, text) }
            view != null || node != null
        }
        // A view match wins over a Compose node when both show the text.
        view?.let { return touch(it) }
        // waitFor returns only once one of the two was found, so with no view the node is set.
        val bounds = node!!.boundsInWindow
        tap(activity.window.decorView, bounds.center.x, bounds.center.y)
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { ScreenTexts.of(it).firstOrNull() == text && it.boundsInWindow.width > 0 }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }

    private fun tap(root: View, x: Float, y: Float) {
        // Both events share one down time, and the up comes 50 ms later, so the pair reads as a
        // tap.
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Idling between down and up lets pressed state and posted callbacks run as they would
        // between a finger's events.
        MyToursSupport.idle()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        MyToursSupport.idle()
    }
}
