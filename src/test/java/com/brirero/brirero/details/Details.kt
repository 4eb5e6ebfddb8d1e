package com.brirero.brirero.details

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.nearby.TourDetailsDirections
import com.brirero.brirero.BuildConfig
import com.brirero.brirero.databinding.ListItemBinding
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.OwnershipRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.brirero.brirero.mytours.MyToursSupport
import com.brirero.brirero.storage.AppPreferences
import com.squareup.picasso.PicassoProvider
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** What the tests of this folder share: the launch, the way to a tour's details, the texts on screen. */
object Details {
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Launches the manifest's launcher activity on a later run (onboarding done) and waits for the catalog. */
    fun launchHome(): Activity {
        // The host creates the manifest's providers at start; Robolectric only on first use, and Picasso reads its
        // context from its provider.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.brirero.brirero.com.squareup.picasso")
        koin<AppPreferences>().completedOnboarding = true
        onWifi()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        waitFor("the catalog") { koin<CatalogRepository>().tours2 != null }
        return activity
    }

    /** The host's network: Wi-Fi with internet, as My Tours' tests set it. */
    fun onWifi() = MyToursSupport.onWifi()

    /** Signs in a new account through AuthRepository, as My Tours' tests do. */
    fun signIn(activity: Activity) = MyToursSupport.signIn(activity)

    /** After [MyToursSupport.ownOnServer]: the app asks what the account owns and hears of [tourId]. */
    fun hearOwnership(tourId: String) {
        val ownership = koin<OwnershipRepository>()
        CoroutineScope(Dispatchers.Default).async { ownership.requestOwnedToursUpdate() }
        waitFor("ownership of $tourId") { ownership.isTourOwned(tourId) }
    }

    fun navController(activity: Activity): NavController =
        ((activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController

    /** Opens a catalog tour from the Explore tab as its lists do (TourDetailsDirections to the routing fragment). */
    fun openTour(activity: Activity, tourId: String): Fragment {
        val tour = koin<CatalogRepository>().findTourById(tourId)!!
        val nav = navController(activity)
        nav.navigate(TourDetailsDirections(tour, nav.currentDestination!!.id))
        idle()
        return currentFragment(activity)
    }

    fun currentFragment(activity: Activity): Fragment =
        ((activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The row of the current list screen that shows [label], once it is bound. */
    fun planRow(activity: Activity, label: String): ListItemBinding {
        val rows = (currentFragment(activity) as ListFragment).binding.recyclerView
        var row: ListItemBinding? = null
        waitFor("the row $label") {
            row = (0 until (rows.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
                (rows.findViewHolderForAdapterPosition(position) as ListFragment.ListViewHolder?)?.binding?.takeIf { it.labelText.text.toString() == label }
            }
            row != null
        }
        return row!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, seconds: Int = 15, condition: () -> Boolean) {
        // Counted in rounds, not by the clock, so a loaded machine gets as many looper moments as an idle one.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for: $what")
    }
}

/**
 * Stands in for the host's media player streaming from the network (test code only, README "Stand-ins"; Robolectric's
 * plays only what it is told of): every audio file the stand-in server serves under content/ plays for its WAV length;
 * any other address fails as an unknown source.
 */
object Streaming {
    fun serveContent() {
        val content = File(System.getProperty("server.data") ?: "stubs/server/data", "content")
        content.walkTopDown().filter { it.isFile && it.extension == "wav" }.forEach { file ->
            val url = BuildConfig.GPS_API_BASE_URL + "content/" + file.relativeTo(content).invariantSeparatorsPath
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(wavMillis(file), 0))
        }
    }

    private fun wavMillis(file: File): Int {
        val header = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        val byteRate = header.getInt(28)
        return ((file.length() - 44) * 1000 / byteRate).toInt()
    }
}
