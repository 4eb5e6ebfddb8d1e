/*
 * Registers three debug actions under "DEBUG_GLOBAL_MENU" and keeps the fragment weakly on
 * GlobalDebugMenu.instance for them to use. Each action is a lambda that reads that reference when
 * it runs, not when it is registered. Once the fragment has been collected, the action does
 * nothing.
 */
package com.draritec.debugmenu.generated

import com.brirero.brirero.models.metadata.data_structure.DownloadedMetadata
import com.brirero.brirero.models.metadata.data_structure.Metadata
import com.brirero.brirero.scenes.other.more.MoreFragment
import app.more.NavigateToSettings
import app.more.SentryTestCrash
import com.draritec.debugmenu.Action
import com.draritec.debugmenu.DebugMenu
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking

@Suppress("All", "unused")

suspend fun GlobalMenuItems(fragment: MoreFragment) {

        GlobalDebugMenu.instance.fragmentRef = WeakReference(fragment)
                DebugMenu.instance
            .addOption(
                "DEBUG_GLOBAL_MENU",
        Action(
            "Show Theme Test",
            true,
            {
                // The safe call and nullable cast give null when no reference is set or when it
                // was cleared; an object of another type would make the cast throw.
                val f = GlobalDebugMenu.instance.fragmentRef?.get() as MoreFragment?
                if (f != null) {
                    // Blocks the calling thread until the suspend call returns.
                    runBlocking { f.NavigateToSettings() }
                }
            }
        )
    )
                // Unlike the other two entries, this one passes false as the second argument.
                DebugMenu.instance
            .addOption(
                "DEBUG_GLOBAL_MENU",
        Action(
            "Send Test Crash",
            false,
            {
                val f = GlobalDebugMenu.instance.fragmentRef?.get() as MoreFragment?
                if (f != null) {
                    runBlocking { f.SentryTestCrash() }
                }
            }
        )
    )
                DebugMenu.instance
            .addOption(
                "DEBUG_GLOBAL_MENU",
        Action(
            "Show Build Info",
            true,
            {
                val f = GlobalDebugMenu.instance.fragmentRef?.get() as MoreFragment?
                if (f != null) {
                    val metadataNote = if (Metadata.metadataFolder() is DownloadedMetadata) {
                    "Using Downloaded Metadata"
                } else {
                    ""
                }
                        // Falls back to the fixed URL when the flow's value is null; a non-null
                        // value that is not a String makes the cast throw.
                        val purchaseServer = AppMenu.backgroundFlow.value as String? ?: "https://api.tours.example"
                        val buildFile = Metadata.metadataFolder().firstChildFolder("build.json")
                        // Yields an empty string if the file is absent or fileInputStream returns
                        // null; use closes the stream after reading.
                        val buildJson = if (buildFile.exists2()) {
                    buildFile.fileInputStream()?.use { it.reader().readText() }
                } else {
                    null
                } ?: ""
                        val info = """
            $metadataNote

            Tour Server
            https://api.tours.example

            Purchase Server
            $purchaseServer

            Metadata build.json
            $buildJson
        """.trimIndent()
                        f.alert("Build Info", info)
                }
            }
        )
    )
        }
