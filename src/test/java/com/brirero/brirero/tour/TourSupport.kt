package com.brirero.brirero.tour

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brirero.brirero.BuildConfig
import com.brirero.brirero.ScreenTexts
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.utilities.TourAudioService
import com.squareup.picasso.PicassoProvider
import java.net.URL
import java.time.Duration
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** What the tour tests share: an installed tour, the host's parts (location fixes, media, services) and the screen. */
object TourSupport {
    const val CEDAR = "cedar-coast-drive"

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Installs the tour as TourUnzipWorker does: the server's zip of the tour in the download folder, unzipped,
     * checked and moved to the installed folder. Every clip of the tour is known to the host's media player, which
     * answers a call in a wrong state as a device does (an error report, no exception).
     */
    fun installTour(id: String = CEDAR): TourModel {
        // The host creates the manifest's content providers at start (Robolectric on first use only): Picasso's
        // gives it its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.brirero.brirero.com.squareup.picasso")
        val storage = koin<StorageController>()
        val zip = storage.getTourZipFile(id).apply { parentFile?.mkdirs() }
        zip.writeBytes(URL(BuildConfig.GPS_API_BASE_URL + "downloads/tours/$id.zip").readBytes())
        check(storage.unzipFile(zip, id)) { "unzip $id" }
        check(StorageController.isInstalledTourValid(storage.getUnzippedTourFolder(id))) { "$id not runnable" }
        check(storage.moveUnzippedToInstalled(id)) { "install $id" }
        storage.cleanupTourFiles(id)
        storage.installedTourFolder(id).toFile().walk().filter { it.isFile && it.parentFile?.name == "audio" }.forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.absolutePath), ShadowMediaPlayer.MediaInfo(5000, 0))
        }
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        return storage.getInstalledTourModel(id)!!
    }

    fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The host binds TourAudioService as Android would: the service is created and its binder handed to bindService. */
    fun hostAudioService(): TourAudioService {
        val service = Robolectric.buildService(TourAudioService::class.java).create().get()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TourAudioService::class.java), service.onBind(Intent(app, TourAudioService::class.java))
        )
        return service
    }

    /** A GPS fix from the device a second after the last one, heading [bearing] at [speed] m/s, 5 m accurate. */
    fun fix(lat: Double, lng: Double, bearing: Float = 0f, speed: Float = 10f) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            this.bearing = bearing
            this.speed = speed
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    /** Launches the manifest's launcher activity with onboarding completed, as on a later run. */
    fun launchHome(): Activity {
        koin<AppPreferences>().completedOnboarding = true
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        shadowOf(activity).nextStartedActivity
        idle()
        return activity
    }

    /** The activity [from] started last, launched as the host would launch it. */
    fun follow(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity
        if (next == null) fail("nothing started from ${from.javaClass.simpleName}: ${texts(from)}")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        idle()
        return activity
    }

    /** The navigation controller of the activity's navigation host. */
    fun navController(activity: Activity): NavController =
        ((activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment as? NavHostFragment
            ?: activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()).navController

    /** Runs the main looper for a moment: a spinner's endless frames would keep idle() from returning. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    fun waitFor(what: String, activity: Activity? = null, seconds: Int = 15, condition: () -> Boolean) {
        // Counted in rounds, not by the clock, so a loaded machine gets as many looper moments as an idle one.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for: $what" + (activity?.let { "; on screen: ${texts(it)}" } ?: ""))
    }

    /** Clicks the innermost clickable Compose node that shows [text] (buttons may show it in capitals). */
    fun click(activity: Activity, text: String) {
        val node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { clickable(it, text) }
            ?: error("nothing clickable shows \"$text\" in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The texts on screen: views' texts and Compose semantics texts. */
    fun texts(activity: Activity): List<String> = ScreenTexts.of(activity.window.decorView)

    private fun composeRoots(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { clickable(it, text) }
            ?: node.takeIf { node -> node.config.contains(SemanticsActions.OnClick) && ScreenTexts.of(node).any { it.equals(text, ignoreCase = true) } }

}
