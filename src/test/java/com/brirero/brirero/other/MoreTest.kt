/*
 * Opens the More tab from a launched Home and checks its rows. It walks Legal to a web page, to
 * the libraries list and to one library's licence text, and opens the tour-options dialog to read
 * its items. Every test starts from openMore. Clicks search only Home's decor view, except the
 * tour-options check, which reads the latest AlertDialog through its shadow. The server starts
 * once for the class and KoinReset.stop runs after each test.
 */
package com.brirero.brirero.other

import android.app.Activity
import android.app.AlertDialog
import android.webkit.WebView
import com.brirero.brirero.KoinReset
import com.brirero.brirero.R
import com.brirero.brirero.TestServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The More tab: its rows as the code builds them, and the legal pages (a page in the web view, the licence list and a licence's text), and its tour options. */
@RunWith(RobolectricTestRunner::class)
class MoreTest {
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
    fun moreShowsItsRowsAndLegalListsTheLicences() {
        val home = openMore()
        val rows = Screen.texts(home.window.decorView)
        for (row in listOf("Sign in", "Tour options", "Legal", "Notifications")) assertTrue(rows.toString(), row in rows)

        Screen.click("Legal", home.window.decorView)
        val legal = Screen.texts(home.window.decorView)
        for (row in listOf("Licence", "Libraries", "Version")) assertTrue(legal.toString(), row in legal)

        Screen.click("Libraries", home.window.decorView)
        val licences = Screen.texts(home.window.decorView)
        for (row in listOf("AndroidX", "Kotlin", "Gson")) assertTrue(licences.toString(), row in licences)
    }

    @Test
    fun tourOptionsShowsTheTourMenu() {
        val home = openMore()

        Screen.click("Tour options", home.window.decorView)
        // Dialog items are CharSequences, turned into strings so `in` compares text; each label
        // includes the option's current state, here Off.
        val options = shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).items.map { it.toString() }
        for (option in listOf("Start Any Tour: Off", "Force no unlocked tours: Off")) assertTrue(options.toString(), option in options)
    }

    @Test
    fun aLicenceOpensItsText() {
        val home = openMore()
        Screen.click("Legal", home.window.decorView)
        Screen.click("Libraries", home.window.decorView)

        Screen.click("Gson", home.window.decorView)
        val page = Screen.texts(home.window.decorView)
        // Only the opening words are matched, so the rest of the licence text is left free.
        assertTrue(page.toString(), page.any { it.startsWith("Apache License, Version 2.0") })
    }

    @Test
    fun aLegalPageOpensInTheWebView() {
        val home = openMore()
        Screen.click("Legal", home.window.decorView)

        Screen.click("Licence", home.window.decorView)
        Screen.settle()
        val webView = home.window.decorView.findViewById<WebView>(R.id.webView)!!
        // Reads the loadDataWithBaseURL data if present, else the last URL, whichever the web view
        // was given.
        val shown = shadowOf(webView).lastLoadDataWithBaseURL?.data ?: shadowOf(webView).lastLoadedUrl
        assertTrue(shown, shown.contains("provided under its licence terms"))
    }

    /**
     * Selects the More item and settles the default 1500 ms, so the More rows are on screen when
     * callers start clicking.
     */
    private fun openMore(): Activity {
        val home = Screen.launchHome()
        home.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.navigation_more
        Screen.settle()
        return home
    }
}
