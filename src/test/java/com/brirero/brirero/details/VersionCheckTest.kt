/*
 * Tests the app's minimum-version check. Before any test, the server data folder is copied into a
 * temp directory, and its version.json is overwritten with a minimum of 9.0.0 for both platforms.
 * A StubServer then serves that folder on the port of BuildConfig.GPS_API_BASE_URL. One test
 * launches home and waits for the app to flag itself deprecated; the other calls matchesVersion
 * directly.
 */
package com.brirero.brirero.details

import com.brirero.brirero.App
import com.brirero.brirero.BuildConfig
import com.brirero.brirero.FakeAndroidKeyStore
import com.brirero.brirero.KoinReset
import com.brirero.brirero.TestServer
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.utilities.extensions.matchesVersion
import java.io.File
import java.net.URI
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The version check against the server's version.json, when the server asks for a newer app. */
@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // This class's JVM gets a server whose version.json names a minimum above the app's.
            val data = Files.createTempDirectory("server-data").toFile()
            // The server.data system property chooses the source folder; when it is unset, the
            // relative stubs path is used.
            File(System.getProperty("server.data") ?: "stubs/server/data").copyRecursively(data)
            File(data, "version.json").writeText("""{"minimum_version": {"android": "9.0.0", "ios": "9.0.0"}}""")
            FakeAndroidKeyStore.install()
            // The server is stored in TestServer.server, where other code reads the running
            // server.
            TestServer.server = StubServer.start(URI.create(BuildConfig.GPS_API_BASE_URL).port, data)
        }
    }

    @After
    fun stop() {
        KoinReset.stop()
    }

    @Test
    fun anAppBelowTheServersMinimumIsMarkedDeprecatedAndTheResultKept() {
        Details.launchHome()
        Details.waitFor("the deprecated version") { App.app.isVersionDeprecated }
        // The deprecated result is also saved in preferences, not just held on App.
        assertTrue(Details.koin<AppPreferences>().previouslyDeprecated.get())
    }

    @Test
    fun aVersionThatMeetsTheMinimumInItsCommonPartsIsSupported() {
        // A shorter minimum and a minimum padded with a trailing zero are both met; a minimum that
        // is higher in its fourth part is not.
        assertTrue("2.3.4".matchesVersion("2.3"))
        assertTrue("2.3.4".matchesVersion("2.3.4.0"))
        assertFalse("2.3.4".matchesVersion("2.3.4.1"))
    }
}
