/*
 * Exercises the My Tours tab end to end under Robolectric through MyToursSupport. A test launches
 * Home, signs in a new account, grants it tours through the server's import endpoint, and drives
 * the screen by clicking Compose nodes by their text and waiting on the texts shown. Downloads
 * never finish by themselves: completeDownloads plays the host's DownloadManager, so each test
 * decides when a tracked request ends and whether it succeeds. A tour's state is read off its
 * label through downloadLabels, showsDownload and showsPlay. After each test the account is signed
 * out and Koin is stopped.
 */
package com.brirero.brirero.mytours

import com.brirero.brirero.KoinReset
import com.brirero.brirero.TestServer
import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.brirero.brirero.R
import com.brirero.brirero.mytours.MyToursSupport.click
import com.brirero.brirero.mytours.MyToursSupport.completeDownloads
import com.brirero.brirero.mytours.MyToursSupport.idle
import com.brirero.brirero.mytours.MyToursSupport.installOnDevice
import com.brirero.brirero.mytours.MyToursSupport.koin
import com.brirero.brirero.mytours.MyToursSupport.launchHome
import com.brirero.brirero.mytours.MyToursSupport.pendingDownloads
import com.brirero.brirero.mytours.MyToursSupport.pressDialogButton
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.GPSKey
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.details.Details
import com.brirero.brirero.scenes.webview.WebViewFragment
import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.brirero.brirero.scenes.home.catalog.details.PlanListDirectoryFragment
import com.brirero.brirero.scenes.home.catalog.details.PurchasedTourPlanListFragment
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertNotEquals
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.brirero.brirero.mytours.MyToursSupport.openTab
import com.brirero.brirero.mytours.MyToursSupport.ownOnServer
import com.brirero.brirero.mytours.MyToursSupport.signIn
import com.brirero.brirero.mytours.MyToursSupport.texts
import com.brirero.brirero.mytours.MyToursSupport.waitFor
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * These are the tour ids used by the server and by storage. The titles the tests look for, such as
 * "Quarry Hill Walk" for QUARRY, are written out where they are used.
 */
private const val QUARRY = "quarry-hill-walk"
private const val HARBOR = "marrowport-harbor-walk"
private const val LARKSPUR = "larkspur-pass-drive"
private const val FENNICK = "fennick-valley-drive"
private const val CEDAR = "cedar-coast-drive"

/** My Tours lists the tours the server says the user owns, downloads, installs and removes them. */
@RunWith(RobolectricTestRunner::class)
class MyToursTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.start()
        }
    }

    @After
    fun stop() {
        MyToursSupport.signOut()
        KoinReset.stop()
    }

    @Test
    fun ownedToursFromTheServerAppearInMyTours() {
        val home = launchHome()
        signIn(home)
        // ownOnServer sends the current user's id token by default, so it must follow signIn.
        ownOnServer(QUARRY, HARBOR)
        openTab(home)
        waitFor("owned tours listed") {
            texts(home).containsAll(listOf("Quarry Hill Walk", "Marrowport Harbor Walk"))
        }
    }

    @Test
    fun aRenewedTokenKeepsTheUsersTours() {
        val home = launchHome()
        signIn(home)
        ownOnServer(QUARRY)
        val user = FirebaseAuth.getInstance().currentUser!!
        // getIdToken(false) returns the cached token, and getIdToken(true) below forces a renewal.
        val first = user.getIdToken(false).result.token
        // The stand-in's tokens carry their issue time in seconds, so a renewal a second later is a new token.
        Thread.sleep(1100)
        assertNotEquals(first, user.getIdToken(true).result.token)
        openTab(home)
        waitFor("owned tours listed") { "Quarry Hill Walk" in texts(home) }
        // After the renewal the repository still reports the tour as owned, so ownership follows
        // the account and not the token string.
        assertTrue(koin<OwnershipRepository>().isTourOwned(QUARRY))
    }

    @Test
    fun aTapOnAnOwnedToursPlanOpensItsPage() {
        val home = openCedarsPlans()
        assertTrue(Details.currentFragment(home) is PurchasedTourPlanListFragment)
        Details.planRow(home, "Coast Loop").contentLayout.performClick()
        idle()
        // These casts throw ClassCastException unless the tap opened a WebViewFragment on an
        // assets page, which fails the test as plainly as an assertion would.
        val page = (Details.currentFragment(home) as WebViewFragment).args.assetSource as HtmlSource.assets
        // The expected file name puts "(1)" before the plan's title, and the assertion message
        // prints the actual path.
        assertTrue(page.path, page.path.endsWith("Tour Plans/(1)Coast Loop.html"))
    }

    @Test
    fun aPlanFolderListsItsPagesAndALongPressOpensOne() {
        val home = openCedarsPlans()
        // A tap on a folder row opens PlanListDirectoryFragment instead of a page.
        Details.planRow(home, "Packing").contentLayout.performClick()
        idle()
        assertTrue(Details.currentFragment(home) is PlanListDirectoryFragment)

        val page = Details.planRow(home, "What to Bring").contentLayout
        // The long press is built by hand: a DOWN event at time 0 and point (1,1), a real wait
        // longer than the long-press timeout, then the matching UP.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        Thread.sleep(ViewConfiguration.getLongPressTimeout() + 100L)
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
        val shown = (Details.currentFragment(home) as WebViewFragment).args.assetSource as HtmlSource.assets
        // The file is read from disk, so this checks that the installed tour holds the page and
        // not only that a path was passed.
        assertTrue(shown.path, File(shown.path).readText().contains("<h1>What to Bring</h1>"))
    }

    /** Signs in, owns and installs cedar-coast-drive, and opens its plan list from My Tours. */
    private fun openCedarsPlans(): Activity {
        val home = launchHome()
        signIn(home)
        ownOnServer(CEDAR)
        // installOnDevice unpacks the server's zip straight into storage without DownloadManager,
        // so the tour shows Play with no download.
        installOnDevice(CEDAR)
        openTab(home)
        waitFor("tour shown to play") { showsPlay(home) }
        // The first click opens the tour's action sheet, and the second picks its Plan Trip
        // action.
        click(home, "Cedar Coast Scenic Drive")
        click(home, home.getString(R.string.ActionSheet_Plan_Trip))
        return home
    }

    /** Signs in, owns two tours and downloads Quarry Hill Walk through the host; returns Home. */
    private fun downloadQuarry(): Activity {
        val home = launchHome()
        signIn(home)
        // Two tours, since My Tours downloads a single owned tour by itself on Wi-Fi
        ownOnServer(QUARRY, HARBOR)
        openTab(home)
        waitFor("tour to download") { showsDownload(home) }
        click(home, "Quarry Hill Walk")
        // completeDownloads returns how many pending requests it finished. Waiting for exactly 1
        // ensures the click produced one tracked request before that request is completed.
        waitFor("download handed to the host") { completeDownloads() == 1 }
        return home
    }

    @Test
    fun downloadInstallsTheTourAndRemoveDeletesIt() {
        val home = downloadQuarry()
        val storage = koin<StorageController>()
        waitFor("tour installed and shown to play") { storage.isTourRunnable(QUARRY) && showsPlay(home) }
        val installed = storage.installedTourFolder(QUARRY).toFile()
        // After installation the folder holds index.json and a non-empty audio directory, and the
        // downloaded zip has been deleted.
        assertTrue(File(installed, "index.json").isFile && File(installed, "audio").list()!!.isNotEmpty())
        assertFalse(storage.getTourZipFile(QUARRY).exists())

        click(home, "Quarry Hill Walk")
        home.findViewById<View>(R.id.removeTourButton)!!.performClick()
        idle()
        // The removal happens only when the confirmation dialog's positive button is pressed.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("tour removed") { !installed.exists() && !showsPlay(home) && showsDownload(home) }
    }

    @Test
    fun theDownloadCompleteNotificationOpensTheTourInMyTours() {
        val home = downloadQuarry()
        val notifications = shadowOf(home.getSystemService(NotificationManager::class.java))
        // Only a notification with a content intent counts here, and single below throws if more
        // than one has such an intent.
        waitFor("the download complete notification") { notifications.allNotifications.any { it.contentIntent != null } }
        // The host opens the notification's intent when it is tapped.
        val opened = shadowOf(notifications.allNotifications.single { it.contentIntent != null }.contentIntent).savedIntent
        // scrollToTourId lives outside the activity, so it is cleared first. That way only the new
        // HomeActivity built from the notification's intent can set it to QUARRY.
        TalveRixFragment.scrollToTourId.value = null
        Robolectric.buildActivity(HomeActivity::class.java, opened).setup()
        waitFor("My Tours scrolled to the tour") { TalveRixFragment.scrollToTourId.value == QUARRY }
    }

    @Test
    fun failedDownloadShowsTheAlertAndRetryInstalls() {
        val home = launchHome()
        signIn(home)
        ownOnServer(HARBOR)
        openTab(home)
        waitFor("tour to download") { showsDownload(home) }
        click(home, "Marrowport Harbor Walk")
        // With failWith set, every pending request is marked STATUS_FAILED and no bytes are
        // fetched, so 404 is passed on only as the argument.
        waitFor("download handed to the host") { completeDownloads(failWith = 404) == 1 }
        waitFor("failure alert") { "Download failed" in texts(home) }
        // The alert's positive button retries, which enqueues a new request that completes
        // successfully this time.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("retried download handed to the host") { completeDownloads() == 1 }
        waitFor("tour installed") { koin<StorageController>().isTourRunnable(HARBOR) && showsPlay(home) }
    }

    @Test
    fun olderInstalledTourOffersTheUpdateAndInstallsIt() {
        val home = launchHome()
        signIn(home)
        ownOnServer(QUARRY, HARBOR)
        // version = 1.0 rewrites the version field of the installed index.json, so the server's
        // tour reads as newer and an update is offered. The wait below expects version 1.3 once
        // the update is installed.
        installOnDevice(HARBOR, version = 1.0)
        openTab(home)
        // The match ignores case because the label's style upper-cases it.
        waitFor("update offered") { texts(home).any { it.equals(home.getString(R.string.update), ignoreCase = true) } }
        click(home, "Marrowport Harbor Walk")
        click(home, home.getString(android.R.string.ok))
        waitFor("update handed to the host") { completeDownloads() == 1 }
        val storage = koin<StorageController>()
        waitFor("new version installed") { storage.getInstalledTourModel(HARBOR)?.version == 1.3 && showsPlay(home) }
    }

    @Test
    fun startSeedsTheToursSharedStyles() {
        val home = launchHome()
        // No sign-in is needed here, because launching alone must place normalize.css and
        // style.css under filesDir/global/css.
        waitFor("global css") { listOf("normalize.css", "style.css").all { File(home.filesDir, "global/css/$it").isFile } }
    }

    @Test
    @Config(qualifiers = "w411dp-h3000dp") // a screen tall enough for the four tours
    fun aFourthDownloadWaitsInTheStoredQueueUntilASlotFrees() {
        // Four tours need four rows on screen, which is why the test uses the tall screen
        // qualifier.
        val home = launchHome()
        signIn(home)
        ownOnServer(QUARRY, HARBOR, LARKSPUR, FENNICK)
        openTab(home)
        val titles = listOf("Quarry Hill Walk", "Marrowport Harbor Walk", "Larkspur Pass Drive", "Fennick Valley Drive")
        waitFor("tours listed") { texts(home).containsAll(titles) }
        // Before any click, four Download labels show. After click index i, the host holds i+1
        // requests and 3-i labels remain: 3, 2, then 1.
        for ((index, title) in titles.take(3).withIndex()) {
            click(home, title)
            // handed to the host, and shown as downloading
            waitFor("download ${index + 1} under way") { pendingDownloads().size == index + 1 && downloadLabels(home) == 3 - index }
        }
        val preferences = koin<AppPreferences>()
        // The queue is read raw from shared preferences under GPSKey.QueuedDownloads, and an
        // absent key reads as an empty string.
        val queue = { preferences.sharedPrefs.getString(GPSKey.QueuedDownloads.toString(), null).orEmpty() }
        click(home, titles[3])
        waitFor("fourth download queued") { FENNICK in queue() }
        // With three downloads under way, the fourth is stored in the queue and not handed to the
        // host, so the pending count stays at 3.
        assertEquals(3, pendingDownloads().size)

        // Completing all three frees slots. The queued tour then leaves the stored queue and
        // becomes the only pending request.
        completeDownloads()
        waitFor("queued download started") { FENNICK !in queue() && pendingDownloads().size == 1 }
    }

    // The tour's state label: "Download • <points>" before, "Play" once installed (upper-cased by its style)
    private fun showsDownload(home: Activity) = downloadLabels(home) > 0

    /**
     * A label counts if it starts with the download string followed by " •", compared without
     * regard to case.
     */
    private fun downloadLabels(home: Activity) = texts(home).count { it.startsWith(home.getString(R.string.download) + " •", ignoreCase = true) }

    private fun showsPlay(home: Activity) = texts(home).any { it.equals(home.getString(R.string.play), ignoreCase = true) }
}
