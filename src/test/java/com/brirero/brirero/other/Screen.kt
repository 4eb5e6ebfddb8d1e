package com.brirero.brirero.other

import com.brirero.brirero.ScreenTexts
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** What the tests of this folder read and tap on screen: views' texts and Compose semantics. */
object Screen {
    /** Lets the main looper and the app's background work run for [millis]. */
    fun settle(millis: Long = 1500) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    /** Robolectric doesn't install the manifest's content providers as a device does: Picasso's gives it its context. */
    fun installProviders() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.brirero.brirero.com.squareup.picasso")
    }

    fun launchHome(): Activity = homeController().get()

    /** The manifest's launcher, set up and settled, with its controller for the host's later lifecycle steps. */
    fun homeController(): ActivityController<Activity> {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        settle()
        return controller
    }

    fun texts(view: View? = null): List<String> =
        (view?.let { listOf(it) } ?: ScreenTexts.windowRoots()).flatMap { root -> nodes(root).flatMap { it.first } }

    /** Taps the view or Compose node that shows [text] (or the nearest clickable around it). */
    fun click(text: String, root: View? = null) {
        val found = (root?.let { listOf(it) } ?: ScreenTexts.windowRoots()).flatMap { nodes(it) }.lastOrNull { (texts, _) -> text in texts }
            ?: error("No \"$text\" on screen: ${texts(root)}")
        found.second()
        settle(500)
    }

    // Each shown text with what a tap on it does.
    private fun nodes(view: View): List<Pair<List<String>, () -> Unit>> {
        if (!view.isShown) return emptyList()
        val found = mutableListOf<Pair<List<String>, () -> Unit>>()
        if (view is TextView && view.text.isNotBlank()) {
            val clickable = generateSequence(view as View) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view
            found += listOf(view.text.toString()) to { clickable.performClick(); Unit }
        }
        if (view is ViewRootForTest) found += composeNodes(view.semanticsOwner.rootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) found += nodes(view.getChildAt(i))
        return found
    }

    private fun composeNodes(node: SemanticsNode): List<Pair<List<String>, () -> Unit>> {
        val config = node.config
        val own = mutableListOf<String>()
        if (config.contains(SemanticsProperties.Text)) own += config[SemanticsProperties.Text].map { it.text }
        val tap: () -> Unit = {
            val target = generateSequence(node) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) }
            target?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: error("Not clickable: $own")
        }
        return listOfNotNull(if (own.any { it.isNotBlank() }) own to tap else null) + node.children.flatMap { composeNodes(it) }
    }
}
