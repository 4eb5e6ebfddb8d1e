package com.brirero.brirero

import java.io.File
import java.net.BindException
import java.net.URI
import stubserver.StubServer

/**
 * Starts the stand-in server once per JVM on the port of BuildConfig.GPS_API_BASE_URL (surefire reserves a free
 * one), and the device's AndroidKeyStore (FakeAndroidKeyStore). Call it from @BeforeClass, which runs before
 * Robolectric creates the App, so the start tasks reach both.
 */
object TestServer {
    var server: StubServer? = null

    fun start(): StubServer? {
        FakeAndroidKeyStore.install()
        if (server == null) {
            try {
                server = StubServer.start(
                    URI.create(BuildConfig.GPS_API_BASE_URL).port,
                    File(System.getProperty("server.data") ?: "stubs/server/data")
                )
            } catch (e: BindException) {
                // another Robolectric sandbox of this JVM started it already
            }
        }
        return server
    }
}
