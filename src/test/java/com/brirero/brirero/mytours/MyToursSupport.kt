package com.brirero.brirero.mytours

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.startup.AppInitializer
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.brirero.brirero.BuildConfig
import com.brirero.brirero.R
import com.brirero.brirero.ScreenTexts
import com.brirero.brirero.network.bundle.BundleDownloadController
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.scenes.views.CodeRedemptionView
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.StorageController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.PicassoProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.UUID
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the tests of My Tours share: the launch, the sign-in, the host's download manager, the screen's texts. */
object MyToursSupport {
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Launches the manifest's launcher activity with onboarding completed, as on a later run. */
    fun launchHome(): Activity {
        unstickComposeDispatcher()
        koin<AppPreferences>().completedOnboarding = true
        // The host runs the app in its default process, named after the package, and starts the
        // manifest's providers with it, which Robolectric does not: Picasso's, and the
        // androidx.startup one, whose WorkManager initializer is run as it would run it.
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        // The user of this device allows the app's notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        // WorkManager is one per JVM here; a fresh install has no work left by an earlier test's app.
        WorkManager.getInstance(app).apply { cancelAllWork().result.get(); pruneWork().result.get() }
        onWifi()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        idle()
        onWifi()
        screen = activity
        return activity
    }

    /** The host's network: the default network is Wi-Fi with internet, and the app's network callbacks hear of it. */
    fun onWifi() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        idle()
    }

    /**
     * Robolectric drops the main looper's pending messages and frame callbacks when a test ends. If
     * Compose's AndroidUiDispatcher (one per process) had a dispatch scheduled then, it waits for it
     * forever and no composition of a later test recomposes; its flags are cleared and a dispatch
     * scheduled again.
     */
    private fun unstickComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /** Signs in a new account through AuthRepository, as the sign-in screen does with a Google id token. */
    fun signIn(activity: Activity) {
        val auth = koin<AuthRepository>()
        val result = CoroutineScope(Dispatchers.Default).async {
            auth.firebaseAuthWithGoogle(activity, "mytours-${UUID.randomUUID()}")
        }
        waitFor("signed in") { result.isCompleted && auth.isSignedIn() }
    }

    fun signOut() = FirebaseAuth.getInstance().signOut()

    /** The server gives the signed-in account (or the user [token] names) these tours, as if bought earlier elsewhere. */
    fun ownOnServer(vararg tourIds: String, token: String? = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result.token) {
        for (id in tourIds) {
            val connection = URL(BuildConfig.GPS_API_BASE_URL + "v2/purchase/import").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write("{\"tour\":\"$id\"}".toByteArray()) }
            check(connection.responseCode == 200) { "import $id: ${connection.responseCode}" }
            connection.disconnect()
        }
    }

    /** A tour installed by an earlier version of the app: the server's zip unpacked into the tour folder. */
    fun installOnDevice(tourId: String, version: Double? = null) {
        val storage = koin<StorageController>()
        val zip = storage.getTourZipFile(tourId).apply { parentFile?.mkdirs() }
        zip.writeBytes(URL(BuildConfig.GPS_API_BASE_URL + "downloads/tours/$tourId.zip").readBytes())
        check(storage.unzipFile(zip, tourId) && storage.moveUnzippedToInstalled(tourId)) { "install $tourId" }
        storage.cleanupTourFiles(tourId)
        // An earlier version of the tour: its index.json names that version.
        if (version != null) {
            val index = File(storage.installedTourFolder(tourId).toFile(), "index.json")
            index.writeText(index.readText().replaceFirst(Regex("\"version\":\\s*[0-9.]+"), "\"version\": $version"))
        }
    }

    fun openTab(activity: Activity, itemId: Int = R.id.navigation_my_tours) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = itemId
        idle()
    }

    /** The current tab's navigation controller. */
    fun navController(activity: Activity): NavController =
        ((activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController

    /** Opens the code entry screen of the My Tours graph, as its navigation destination. */
    fun openRedeemScreen(activity: Activity): CodeRedemptionView {
        openTab(activity)
        navController(activity).navigate(R.id.codeRedemptionFragment)
        idle()
        return activity.findViewById(R.id.codeRedemptionView)!!
    }

    fun redeem(view: CodeRedemptionView, code: String) {
        view.binding.redeemEditText.setText(code)
        // After a result, the first keystroke only clears the field (CodeRedemptionView), so the code is typed again.
        if (view.binding.redeemEditText.text.toString() != code) view.binding.redeemEditText.setText(code)
        view.binding.redeemButton.performClick()
        idle()
    }

    /**
     * The host's part of DownloadManager: fetches each pending request's URI into its destination,
     * marks it done (or failed with the HTTP status) and sends the completion broadcast.
     */
    fun completeDownloads(failWith: Int? = null): Int {
        val context = RuntimeEnvironment.getApplication()
        var completed = 0
        for ((id, request) in pendingDownloads()) {
            val shadow = shadowOf(request)
            if (failWith == null) {
                val bytes = URL(shadow.uri.toString()).readBytes()
                File(shadow.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(bytes)
                shadow.totalSize = bytes.size.toLong()
                shadow.bytesSoFar = bytes.size.toLong()
                shadow.status = DownloadManager.STATUS_SUCCESSFUL
            } else {
                shadow.status = DownloadManager.STATUS_FAILED
            }
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            completed++
        }
        idle()
        return completed
    }

    /**
     * The download requests the host has not finished, by id, once the app tracks them (it records
     * an id just after enqueueing it, and ignores the completion of an id it does not know).
     */
    fun pendingDownloads(): List<Pair<Long, DownloadManager.Request>> {
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        val tracked = koin<BundleDownloadController>().getOngoingDownloads().map { it.downloadId }
        // Ids count from 0; a new request's status is 0 in Robolectric's DownloadManager.
        return (0L..2000L).mapNotNull { id -> manager.getRequest(id)?.let { id to it } }
            .filter { it.first in tracked && shadowOf(it.second).status.let { s -> s == 0 || s == DownloadManager.STATUS_PENDING } }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity whose texts a timed-out wait reports. */
    var screen: Activity? = null

    fun waitFor(what: String, seconds: Int = 30, condition: () -> Boolean) {
        // Counted in rounds, not by the clock, so a loaded machine gets as many looper moments as an idle one.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for: $what; on screen: ${screen?.let { texts(it) }}")
    }

    /** The texts on screen: views' texts and Compose semantics texts of every window. */
    fun texts(activity: Activity): List<String> = roots(activity).flatMap { ScreenTexts.of(it) }

    /** Clicks the innermost clickable Compose node that shows [text], in any window. */
    fun click(activity: Activity, text: String) {
        val node = roots(activity).flatMap { composeRoots(it) }.firstNotNullOfOrNull { clickable(it, text) }
            ?: error("nothing clickable shows \"$text\" in ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Presses a button of the alert dialog on top. */
    fun pressDialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    private fun roots(activity: Activity): List<View> =
        runCatching { ScreenTexts.windowRoots() }.getOrDefault(emptyList()).ifEmpty { listOf(activity.window.decorView) }

    private fun composeRoots(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? =
        node.children.firstNotNullOfOrNull { clickable(it, text) }
            ?: node.takeIf { it.config.contains(SemanticsActions.OnClick) && text in ScreenTexts.of(it) }

}
