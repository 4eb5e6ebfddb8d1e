/*
 * Launches the app the way a device's home screen would, inside Robolectric, and records what ends
 * up on screen. start runs only when the start system property is "true". It brings up a
 * StubServer on the port of BuildConfig.GPS_API_BASE_URL, marks the network as Wi-Fi and builds
 * the manifest's launcher activity. It then follows up to five activities, each started by the one
 * before, and lets the main looper run between steps. Finally it prints the texts of every shown
 * window and draws those windows into one PNG.
 */
package com.brirero.brirero

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import java.io.File
import java.net.URI
import java.time.Duration
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * The host's part of starting the app (README "Start"): starts the stand-in server on the port of
 * BuildConfig.GPS_API_BASE_URL, launches the manifest's launcher activity, lets it settle, follows the
 * activities it starts, prints the texts on screen and saves a screenshot PNG. Runs only when asked:
 * `mvn -B -o test -Dtest=StartLauncher -Dstart=true` (optional `-Dstart.out=<png>`, `-Dstart.seconds=<n>`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {
    companion object {
        /**
         * Runs before Robolectric creates the App, so anything the App reads from the key store
         * while starting finds FakeAndroidKeyStore in place.
         */
        @BeforeClass
        @JvmStatic
        fun keyStore() {
            FakeAndroidKeyStore.install()
        }
    }

    @Test
    fun start() {
        // Without the property the test is skipped rather than failed, so an ordinary test run
        // never starts the server or spends the settle time.
        assumeTrue("runs only with -Dstart=true", System.getProperty("start") == "true")
        // The server must listen on the very port the built app calls; URI.port gives -1 when the
        // base URL names no port.
        val port = URI.create(BuildConfig.GPS_API_BASE_URL).port
        val server = StubServer.start(port, File(System.getProperty("server.data") ?: "stubs/server/data"))
        try {
            val context = RuntimeEnvironment.getApplication()
            // Done before the launch so the app's first look at the network already sees an online
            // device.
            onWifi(context)
            // getLaunchIntentForPackage returns null when no activity carries the launcher
            // category, hence the error.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("The manifest names no launcher activity")
            println("Launching ${launch.component?.className} (server ${server.baseUrl()})")
            // The class is loaded by the component's name, as the host resolves it; setup drives
            // the activity through create, start and resume.
            @Suppress("UNCHECKED_CAST")
            var activity: Activity = Robolectric.buildActivity(
                Class.forName(launch.component!!.className) as Class<Activity>, launch
            ).setup().get()
            settle()
            // Follow the activities the program starts, as the host would show them (at most 5).
            repeat(5) {
                // nextStartedActivity consumes the recorded intent, so each round sees the next
                // start; once it is null, every remaining round skips.
                val next: Intent = shadowOf(activity).nextStartedActivity ?: return@repeat
                // An intent without an explicit component cannot be built as an activity here, so
                // it is not followed.
                val className = next.component?.className ?: return@repeat
                println("Started ${className}")
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(className) as Class<Activity>, next).setup().get()
                settle()
            }
            println("On screen: ${activity.javaClass.name}")
            // If no shown window root is found, the activity's own decor view is used, so there is
            // still something to print and draw.
            val roots = ScreenTexts.windowRoots().ifEmpty { listOf(activity.window.decorView) }
            roots.flatMap { ScreenTexts.of(it) }.forEach { println("  $it") }
            val out = File(System.getProperty("start.out") ?: "target/start/screenshot.png")
            out.parentFile?.mkdirs()
            screenshot(roots, out)
            println("Screenshot: ${out.absolutePath}")
        } finally {
            // In finally, so the port is freed even when the launch or the screenshot throws.
            server.stop()
        }
    }

    // A device's network: Robolectric's active network has no capabilities, which the app reads as offline.
    private fun onWifi(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to the current active network, so code that asks about the
        // active network sees Wi-Fi with internet.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun settle() {
        // With the default of 5 this gives 50 rounds.
        val seconds = (System.getProperty("start.seconds") ?: "5").toInt()
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Each round moves the looper's clock 100 ms and also sleeps 100 ms of real time, so
            // network work on other threads can answer and post back.
            Thread.sleep(100)
        }
    }

    private fun screenshot(roots: List<View>, out: File) {
        val base = roots.first()
        // The first root is the bottom window and sets the size; maxOf keeps createBitmap from
        // getting a zero width or height, which it rejects.
        val bitmap = Bitmap.createBitmap(maxOf(base.width, 1), maxOf(base.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots) {
            val location = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            // Each window is drawn at its own screen offset, so a dialog lands over its activity;
            // restore undoes the shift before the next window.
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        // PNG is lossless, so the quality argument of 100 does not change the output.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
