package com.brirero.brirero.mytours

import com.brirero.brirero.KoinReset
import com.brirero.brirero.TestServer
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.brirero.brirero.R
import com.brirero.brirero.mytours.MyToursSupport.click
import com.brirero.brirero.mytours.MyToursSupport.completeDownloads
import com.brirero.brirero.mytours.MyToursSupport.idle
import com.brirero.brirero.mytours.MyToursSupport.koin
import com.brirero.brirero.mytours.MyToursSupport.launchHome
import com.brirero.brirero.mytours.MyToursSupport.pressDialogButton
import com.brirero.brirero.storage.StorageController
import java.io.File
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

private const val QUARRY = "quarry-hill-walk"
private const val HARBOR = "marrowport-harbor-walk"

/** Issue 8: My Tours lists the tours the server says the user owns, downloads, installs and removes them. */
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
        ownOnServer(QUARRY, HARBOR)
        openTab(home)
        waitFor("owned tours listed") {
            texts(home).containsAll(listOf("Quarry Hill Walk", "Marrowport Harbor Walk"))
        }
    }

    @Test
    fun downloadInstallsTheTourAndRemoveDeletesIt() {
        val home = launchHome()
        signIn(home)
        // Two tours, since My Tours downloads a single owned tour by itself on Wi-Fi
        ownOnServer(QUARRY, HARBOR)
        openTab(home)
        waitFor("tour to download") { showsDownload(home) }
        click(home, "Quarry Hill Walk")
        waitFor("download handed to the host") { completeDownloads() == 1 }
        val storage = koin<StorageController>()
        waitFor("tour installed and shown to play") { storage.isTourRunnable(QUARRY) && showsPlay(home) }
        val installed = storage.installedTourFolder(QUARRY).toFile()
        assertTrue(File(installed, "index.json").isFile && File(installed, "audio").list()!!.isNotEmpty())
        assertFalse(storage.getTourZipFile(QUARRY).exists())

        click(home, "Quarry Hill Walk")
        home.findViewById<View>(R.id.removeTourButton)!!.performClick()
        idle()
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("tour removed") { !installed.exists() && !showsPlay(home) && showsDownload(home) }
    }

    @Test
    fun failedDownloadShowsTheAlertAndRetryInstalls() {
        val home = launchHome()
        signIn(home)
        ownOnServer(HARBOR)
        openTab(home)
        waitFor("tour to download") { showsDownload(home) }
        click(home, "Marrowport Harbor Walk")
        waitFor("download handed to the host") { completeDownloads(failWith = 404) == 1 }
        waitFor("failure alert") { "Download failed" in texts(home) }
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor("retried download handed to the host") { completeDownloads() == 1 }
        waitFor("tour installed") { koin<StorageController>().isTourRunnable(HARBOR) && showsPlay(home) }
    }

    // The tour's state label: "Download • <points>" before, "Play" once installed (upper-cased by its style)
    private fun showsDownload(home: Activity) = texts(home).any { it.startsWith(home.getString(R.string.download) + " •", ignoreCase = true) }

    private fun showsPlay(home: Activity) = texts(home).any { it.equals(home.getString(R.string.play), ignoreCase = true) }
}
