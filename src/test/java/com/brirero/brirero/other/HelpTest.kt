/*
 * Drives the help screen, reached from the bottom navigation's live-tours item, against the test
 * server. It checks that folder and page titles come from the server, and that with the server
 * stopped the bundled content shows. It also checks that Report an issue uploads one diagnostics
 * report after Details.onWifi, and without it only shows the no-connection text. Each test selects
 * the tab and settles 3000 ms for the download, and KoinReset.stop runs after each test.
 */
package com.brirero.brirero.other

import android.webkit.WebView
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.brirero.brirero.details.Details
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Help: the server's help content is downloaded, listed by folder, and a page opens in the web view; the
 * help screen's "Report an issue" button sends a diagnostics report.
 */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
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

    @Test
    fun helpListsTheServersFoldersAndOpensAPage() {
        val home = Screen.launchHome()
        // Setting selectedItemId on the bottom navigation switches to the help tab without a
        // click.
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_live_tours
        Screen.settle(3000)
        val root = home.window.decorView
        val folders = Screen.texts(root)
        for (folder in listOf("Troubleshooting", "My Tours & Account", "Using the App")) assertTrue(folders.toString(), folder in folders)

        Screen.click("My Tours & Account", root)
        val pages = Screen.texts(root)
        // The server's content, not the bundled one (which has an import page).
        assertTrue(pages.toString(), "Redeem a Voucher" in pages)
        assertFalse(pages.toString(), "Import Your Account" in pages)

        Screen.click("Redeem a Voucher", root)
        Screen.settle()
        val webView = root.findViewById<WebView>(R.id.webView)!!
        // Takes the data given to loadDataWithBaseURL if there is any, otherwise the last loaded
        // URL, so the check holds whichever way the page was loaded.
        val shown = shadowOf(webView).lastLoadDataWithBaseURL?.data ?: shadowOf(webView).lastLoadedUrl
        assertTrue(shown, shown.contains("Open More, then Redeem Code"))
    }

    @Test
    fun withNoServerAndNothingSavedTheBundledHelpShows() {
        // Stopping and clearing the shared server before launch leaves the bundled help as the
        // only content. The finally restarts it because the other tests rely on the server started
        // once in @BeforeClass.
        TestServer.server!!.stop()
        TestServer.server = null
        try {
            val home = Screen.launchHome()
            home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_live_tours
            Screen.settle(3000)
            val root = home.window.decorView
            Screen.click("My Tours & Account", root)
            val pages = Screen.texts(root)
            assertTrue(pages.toString(), "Import Your Account" in pages)
        } finally {
            TestServer.start()
        }
    }

    @Test
    fun aDiagnosticsUploadReachesTheServerAndItsIdShows() {
        val home = Screen.launchHome()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_live_tours
        Screen.settle(3000)
        Details.onWifi()
        // Counts reports before the tap, since the server is shared by the class and earlier tests
        // may already have uploaded some.
        val before = TestServer.server!!.diagnosticsReports().size

        Screen.click("Report an issue", home.window.decorView)
        // With no root given, OK is searched in every window root, which reaches the confirming
        // dialog.
        Screen.click("OK")
        Screen.settle(3000)

        val reports = TestServer.server!!.diagnosticsReports()
        assertEquals(before + 1, reports.size)
        // The newest report's body is JSON, and its diagnosticId must appear inside some text on
        // screen after the upload.
        val id = JSONObject(reports.last()).getString("diagnosticId")
        assertTrue(Screen.texts().toString(), Screen.texts().any { id in it })
    }

    @Test
    fun offlineTheDiagnosticsButtonOnlyExplains() {
        val home = Screen.launchHome()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_live_tours
        Screen.settle(3000)
        val before = TestServer.server!!.diagnosticsReports().size

        Screen.click("Report an issue", home.window.decorView)
        Screen.settle()

        // Without Details.onWifi the button shows the no_connection string and the server's report
        // count must stay unchanged.
        assertTrue(Screen.texts().toString(), home.getString(R.string.no_connection) in Screen.texts())
        assertEquals(before, TestServer.server!!.diagnosticsReports().size)
    }
}
