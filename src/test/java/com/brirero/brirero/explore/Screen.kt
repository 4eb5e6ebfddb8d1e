package com.brirero.brirero.explore

import com.brirero.brirero.ScreenTexts
import android.app.Activity
import coil.Coil
import com.squareup.picasso.PicassoProvider
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragmentArgs
import com.brirero.brirero.storage.AppPreferences
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The host's side of the Explore tests: launch, let the app work, read and tap what shows. */
object Screen {
    /** The manifest's launcher activity, with onboarding already completed (else HomeActivity opens it). */
    /** The last launched activity's controller (pause, resume). */
    lateinit var controller: ActivityController<Activity>

    /** The device's network has internet (Robolectric's default network has no capabilities: offline to the app). */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    fun launchHome(): FragmentActivity {
        // Frames come at vsync times as the clock advances (as on a device), so a running animation can't
        // loop at one instant.
        ShadowChoreographer.setPaused(true)
        // Coil keeps one image loader per process, made from the first test's App and its cache folders.
        Coil.reset()
        rearmComposeDispatcher()
        GlobalContext.get().get<AppPreferences>().completedOnboarding = true
        // The host creates the manifest's content providers at start, Robolectric only when asked: Picasso's gives
        // Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.brirero.brirero.com.squareup.picasso")
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        controller = Robolectric.buildActivity(type, intent).setup()
        return controller.get() as FragmentActivity
    }

    /**
     * Compose's UI dispatcher is one per process and keeps a flag per pending frame or handler call, while
     * Robolectric clears the main looper and the Choreographer after each test: a call left pending by the last
     * test leaves its flag set, and no recomposition would run again. The flags are cleared and the dispatcher's
     * queued work scheduled anew.
     */
    private fun rearmComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val type = AndroidUiDispatcher::class.java
        fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(dispatcher)) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        type.getMethod("postFrameCallback\$ui_release", Choreographer.FrameCallback::class.java)
            .invoke(dispatcher, Choreographer.FrameCallback { })
    }

    /** Runs the main looper (frames included) while the app's background work goes on, until [done]. */
    fun waitFor(what: String, seconds: Int = 10, done: () -> Boolean) {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        fail("Timed out waiting for $what; on screen: ${texts()}; server: ${com.brirero.brirero.TestServer.server?.requests()}")
    }

    fun waitForText(text: String) = waitFor("\"$text\"") { text in texts() }

    /** The tour details screen shows, for [tourId]. */
    fun waitForDetailsOf(activity: FragmentActivity, tourId: String) = waitFor("the details of $tourId") {
        val shown = current(activity)
        shown is TourDetailsFragment && TourDetailsFragmentArgs.fromBundle(shown.requireArguments()).tour.id == tourId
    }

    fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    fun current(activity: FragmentActivity): Fragment? =
        navHost(activity).childFragmentManager.primaryNavigationFragment

    /** Texts (and content descriptions) of every shown window, views and Compose alike. */
    fun texts(): List<String> = nodes().flatMap { labels(it) } + ScreenTexts.windowRoots().flatMap { viewTexts(it) }

    /** Which of [labels] show, in the order they show (each once). */
    fun inOrder(labels: List<String>): List<String> = texts().filter { it in labels }.distinct()

    /** Taps [text]: the clickable Compose node holding it, or nearest to it. */
    fun tap(text: String) {
        val node = nodes().firstOrNull { text in labels(it) } ?: fail("No \"$text\" on screen: ${texts()}")
        var at: SemanticsNode? = node as SemanticsNode
        while (at != null) {
            val clickable = clickableIn(at)
            if (clickable != null) {
                clickable.config[SemanticsActions.OnClick].action!!.invoke()
                return
            }
            at = at.parent
        }
        fail("\"$text\" has nothing to tap")
    }

    private fun clickableIn(node: SemanticsNode): SemanticsNode? {
        if (node.config.contains(SemanticsActions.OnClick)) return node
        return node.children.firstNotNullOfOrNull { clickableIn(it) }
    }

    private fun labels(node: SemanticsNode): List<String> {
        val config = node.config
        val own = mutableListOf<String>()
        if (config.contains(SemanticsProperties.Text)) own += config[SemanticsProperties.Text].map { it.text }
        if (config.contains(SemanticsProperties.ContentDescription)) own += config[SemanticsProperties.ContentDescription]
        return own
    }

    private fun nodes(): List<SemanticsNode> = ScreenTexts.windowRoots().flatMap { composeRoots(it) }.flatMap { all(it) }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun composeRoots(view: View): List<SemanticsNode> {
        if (!view.isShown) return emptyList()
        if (view is ViewRootForTest) return listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) return (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        return emptyList()
    }

    private fun viewTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString())
        if (view is ViewGroup) return (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        return emptyList()
    }
}
