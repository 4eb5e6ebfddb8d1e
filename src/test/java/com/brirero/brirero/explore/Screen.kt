package com.brirero.brirero.explore

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.brirero.brirero.storage.AppPreferences
import java.time.Duration
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's side of the Explore tests: launch, let the app work, read and tap what shows. */
object Screen {
    /** The manifest's launcher activity, with onboarding already completed (else HomeActivity opens it). */
    fun launchHome(): FragmentActivity {
        GlobalContext.get().get<AppPreferences>().completedOnboarding = true
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
    }

    /** Runs the main looper (frames included) while the app's background work goes on, until [done]. */
    fun waitFor(what: String, seconds: Int = 10, done: () -> Boolean) {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        fail("Timed out waiting for $what; on screen: ${texts()}")
    }

    fun waitForText(text: String) = waitFor("\"$text\"") { text in texts() }

    fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    fun current(activity: FragmentActivity): Fragment? =
        navHost(activity).childFragmentManager.primaryNavigationFragment

    /** Texts (and content descriptions) of every shown window, views and Compose alike. */
    fun texts(): List<String> = nodes().flatMap { labels(it) } + roots().flatMap { viewTexts(it) }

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

    private fun nodes(): List<SemanticsNode> = roots().flatMap { composeRoots(it) }.flatMap { all(it) }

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

    // The root views of all windows (the activity, dialogs and popups).
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
    }
}
