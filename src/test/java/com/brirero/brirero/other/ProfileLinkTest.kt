/*
 * Signs in from the More tab with a private-relay email, opens the profile, and taps the Learn
 * more link inside a Compose text. It expects the web view to show the missing-tours help page.
 * The help tab is visited first so its server content is downloaded. tapText finds the Compose
 * root and semantics node holding the text and reads the text's layout. It then sends a touch down
 * and up at the first pixel whose character lies in the link.
 */
package com.brirero.brirero.other

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.scenes.other.signin.SignInActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** Profile: the private-relay card's "Learn more" link opens the help page on missing tours. */
// Native graphics, so Compose lays the text out with real glyph sizes and the link has a place to tap.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ProfileLinkTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        KoinReset.stop()
    }

    @Test
    fun privateRelayLinkOpensTheMissingToursPage() {
        val controller = Screen.homeController()
        val home = controller.get()
        val root = home.window.decorView
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        // Help downloads the server's help content, where the missing-tours quick link lives.
        nav.selectedItemId = R.id.navigation_live_tours
        Screen.settle(3000)
        nav.selectedItemId = R.id.navigation_more
        Screen.settle()
        Screen.click("Sign in", root)
        // Home is paused and stopped while the sign-in screen runs, and later restarted and
        // resumed, before the My account row is looked for.
        controller.pause().stop()
        val signIn: Activity = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        Screen.settle()
        Screen.click("Sign in with Google", signIn.window.decorView)
        // The picker result is delivered by hand with an email in the private-relay domain that
        // the profile's card is about.
        shadowOf(signIn).receiveResult(
            shadowOf(signIn).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            SignInTest.pickerResult("walker@privaterelay.appleid.com")
        )
        Screen.settle()
        controller.restart().resume()
        Screen.settle()
        Screen.click("My account", root)
        Screen.settle()

        tapText(root, "Learn more")
        Screen.settle()

        val webView = root.findViewById<WebView>(R.id.webView)
        // A non-null check, not !!, so a failure lists the texts that were on screen.
        assertTrue("no web view: ${Screen.texts(root)}", webView != null)
        val shown = shadowOf(webView).lastLoadDataWithBaseURL?.data ?: shadowOf(webView).lastLoadedUrl
        assertTrue(shown, shown.contains("Missing tours"))
    }

    // Taps the characters [part] inside a Compose text, where the text lays them out.
    private fun tapText(root: View, part: String) {
        // Searches the shown Compose roots in order and stops at the first whose semantics tree
        // has a node with a Text entry containing part. The pair keeps that root because the touch
        // events must be dispatched to it.
        val (view, node) = composeRoots(root).firstNotNullOfOrNull { view ->
            find(view.semanticsOwner.rootSemanticsNode) { n ->
                SemanticsProperties.Text in n.config && n.config[SemanticsProperties.Text].any { part in it.text }
            }?.let { view to it }
        } ?: error("No \"$part\" on screen: ${Screen.texts(root)}")
        // A node can hold several text entries, and the first one containing part is the text the
        // offsets are measured in.
        val text = node.config[SemanticsProperties.Text].first { part in it.text }.text
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list it is given, and the first layout is the one used
        // below.
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        // The point is found from the text's layout: the first one that falls on [part].
        val layout = layouts.first()
        // Character range of part's first occurrence: for text "Tap Learn more" and part "Learn
        // more" this is 4 until 14.
        val wanted = text.indexOf(part) until text.indexOf(part) + part.length
        // Scans pixel centres (the 0.5 offsets) row by row, left to right, lazily, stopping at the
        // first whose character offset falls in the range. If none does, first throws
        // NoSuchElementException.
        val point = (0 until layout.size.height).asSequence().flatMap { py -> (0 until layout.size.width).asSequence().map { px -> Offset(px + 0.5f, py + 0.5f) } }
            .first { layout.getOffsetForPosition(it) in wanted }
        // The point is in the node's own coordinates, and adding the node's position in its root
        // gives coordinates for the root view.
        val x = node.positionInRoot.x + point.x
        val y = node.positionInRoot.y + point.y
        val time = SystemClock.uptimeMillis()
        val target = view as View
        // A down, a 100 ms settle, then an up at the same point 50 ms later in event time, so the
        // text sees a complete tap.
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        Screen.settle(100)
        target.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Depth-first over the view tree, collecting every shown view that is a Compose root,
     * including roots nested beneath another.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest && view.isShown) listOf(view) else emptyList()) +
            ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Pre-order depth-first search: the node itself if it matches, otherwise the first match among
     * its children in order, or null.
     */
    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
}
