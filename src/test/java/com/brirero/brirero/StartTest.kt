/*
 * Checks the app's start inside Robolectric: the App class and its Koin graph, the launcher
 * activity's bottom navigation and first screen, the first-run jump to onboarding, and a rotation.
 * Each test reaches the launcher through the manifest's launch intent and loads it by class name,
 * as the host does. The @BeforeClass call to TestServer.start comes first, so the App meets the
 * server and the key store as it starts. After each test KoinReset.stop runs before the next
 * test's App is created. launch builds the activity, runs it to resumed and drains the main looper
 * without waiting for the network.
 */
package com.brirero.brirero

import android.app.Activity
import android.content.res.Configuration
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.brirero.brirero.scenes.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: the Application builds its Koin graph, the manifest's launcher is HomeActivity
 * with its bottom navigation on the Explore tab, and a first run opens onboarding. The app's classes
 * are reached through the manifest and by name, as the host reaches them.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        KoinReset.stop()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun appBuildsItsKoinGraph() {
        val app = RuntimeEnvironment.getApplication()
        // Compared by name, so the test depends only on what the manifest declares.
        assertEquals("com.brirero.brirero.App", app.javaClass.name)
        val koin = GlobalContext.get()
        // The registry can hold several entries for one definition, one per type it is bound to,
        // so distinct counts each definition once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // A lower bound only; the message shows the actual count when it fails.
        assertTrue("definitions: ${definitions.size}", definitions.size > 60)
        for (definition in definitions) {
            // The audio service connection is built with its delegate as a parameter.
            if (definition.primaryType.simpleName == "TourAudioServiceConnection") continue
            // Resolving each definition by its primary type and qualifier builds its dependencies
            // as well, so a missing binding anywhere in the graph fails here with that
            // definition's description.
            assertNotNull(definition.toString(), koin.get<Any>(definition.primaryType, definition.qualifier))
        }
    }

    @Test
    fun homeActivityLaunchesWithBottomNavigationAndExploreTab() {
        val activity = launch()
        assertEquals("com.brirero.brirero.scenes.home.HomeActivity", activity.javaClass.name)

        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        val itemIds = (0 until bottomNav.menu.size()).map { bottomNav.menu.getItem(it).itemId }
        // The order is the menu's own, so moving a tab fails here.
        assertEquals(listOf(R.id.navigation_explore, R.id.navigation_my_tours, R.id.navigation_live_tours, R.id.navigation_more), itemIds)
        assertEquals(R.id.navigation_explore, bottomNav.selectedItemId)

        val navHost = (activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // The explore tab's item id equals the id of the graph set on the controller, which is how
        // the selected tab and the nav graph are matched.
        assertEquals(R.id.navigation_explore, navHost.navController.graph.id)
        val destination = navHost.navController.currentDestination as FragmentNavigator.Destination
        assertEquals("com.brirero.brirero.scenes.home.catalog.CatalogFragment", destination.className)
        // The fragment must exist and be resumed, not only be named by the current destination.
        assertTrue(navHost.childFragmentManager.fragments.any { it.javaClass.name == destination.className && it.isResumed })
    }

    @Test
    fun firstRunOpensOnboarding() {
        val activity = launch()
        // Nothing marks onboarding as done in this test, so the launcher sees a first run and
        // starts onboarding.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.brirero.brirero.scenes.onboarding.OnboardingActivity", next?.component?.className)
    }

    @Test
    fun aRotationRebuildsHomeAndKeepsTheAppRunning() {
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        // Drains work posted during setup before the configuration changes.
        shadowOf(Looper.getMainLooper()).idle()
        // HomeActivity handles no configuration change itself, so the host destroys and rebuilds it.
        controller.configurationChange(Configuration(context.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        shadowOf(Looper.getMainLooper()).idle()
        // After the change, controller.get returns the rebuilt activity, so this checks the new
        // instance's layout.
        assertNotNull(controller.get().findViewById<BottomNavigationView>(R.id.bottom_nav))
    }

    private fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }
}
