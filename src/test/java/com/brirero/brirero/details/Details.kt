package com.brirero.brirero.details

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.nearby.TourDetailsDirections
import com.brirero.brirero.R
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.storage.AppPreferences
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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

    /** The host's network: Wi-Fi with internet, and the app's network callbacks hear of it. */
    fun onWifi() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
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

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, seconds: Int = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for: $what")
    }

    /** The shown texts of views and Compose semantics under [view]. */
    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val found = mutableListOf<String>()
        if (view is TextView && view.text.isNotBlank()) found += view.text.toString()
        if (view is ViewRootForTest) found += composeTexts(view.semanticsOwner.rootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) found += texts(view.getChildAt(i))
        return found
    }

    private fun composeTexts(node: SemanticsNode): List<String> {
        val config = node.config
        val own = mutableListOf<String>()
        if (config.contains(SemanticsProperties.Text)) own += config[SemanticsProperties.Text].map { it.text }
        return own.filter { it.isNotBlank() } + node.children.flatMap { composeTexts(it) }
    }
}
