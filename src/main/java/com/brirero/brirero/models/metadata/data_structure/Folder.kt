/*
 * Models a path as a chain of named folders that links each folder to its parent, plus an optional
 * prefix. fullPath rebuilds the path from that chain. The read operations (listing, opening a
 * stream, checking existence) each branch on that path. If it starts with the Android asset root
 * they go through the app's AssetManager, using the path with the asset prefix removed. Otherwise
 * they use java.io.File. Subclasses add no behaviour here; they only tag what a folder holds.
 */
package com.brirero.brirero.models.metadata.data_structure

import com.brirero.brirero.App
import com.brirero.brirero.utilities.extensions.directoryString
import com.brirero.brirero.utilities.extensions.removeAssetsPrefix
import com.brirero.brirero.utilities.extensions.safeList
import com.draritec.steamclog.SteamcLog
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * The prefix default is taken from the parent when the folder is built, so children made by
 * child() keep their parent's prefix.
 */
open class Folder(val name: String, val parent: Folder? = null, val prefix: String? = parent?.prefix) {
    // Full path without the trailing slash
    fun trimmedPath(): String = fullPath().removeSuffix("/")

    fun fullPath(): String {
        val pathArray = mutableListOf<Folder>(this)
        var folder = this.parent
        while (folder != null) {
            pathArray.add(folder)
            folder = folder.parent
        }
        var pre = prefix ?: ""
        pre = pre.removeSuffix("/")
        if(!pre.isBlank()) pre += "/"
        return pre + pathArray.map { it.name }.reversed().joinToString("/", postfix = "/")
    }

    fun child(named: String) = Folder(named, this)

    /**
     * If no name matches, the child gets an empty name, so its path is the parent's path with an
     * extra slash.
     */
    fun firstChildFolder(containing: String): Folder =
        child(listNames(containing).firstOrNull().orEmpty())

    fun hasFiles(containing: String? = null): Boolean = listNames(containing).isNotEmpty()

    fun foldersList(containing: String? = null): List<Folder> = listNames(containing).map {
        Folder(it, this)
    }

    fun filesList(containing: String? = null): List<String> = listNames(containing)

    /**
     * A path that cannot be listed returns an empty list rather than null. containing filters by
     * substring, and null keeps every name.
     */
    fun listNames(containing: String?): List<String> {
        val context = App.getApp()
        val result = when {
            fullPath().startsWith(AndroidAssets) -> context.assets
                .safeList(fullPath().removeAssetsPrefix())
                ?.toList()

            else -> File(fullPath().directoryString()).list()?.toList()
        } ?: listOf()

        return when (containing) {
            null -> result
            else -> result.filter { it.contains(containing) }
        }
    }

    /**
     * Assets are opened through AssetManager. Files are wrapped in a Sentry-instrumented stream.
     * Any failure is logged and gives null.
     */
    fun fileInputStream(): InputStream? {
        return try {
            if (fullPath().startsWith(AndroidAssets)) {
                return App.getApp().assets
                    .open(trimmedPath().removeAssetsPrefix())
            } else {
                val file = File(trimmedPath())
                return SentryFileInputStream.Factory.create(FileInputStream(file), file)
            }
        } catch (e: Exception) {
            SteamcLog.error("fileInputStream", e, null)
            null
        }
    }

    /**
     * For assets, existence is tested by opening and closing the entry. Any exception counts as
     * missing.
     */
    fun exists2(): Boolean {
         try {
            if (fullPath().startsWith(AndroidAssets)) {
                App.getApp().assets
                    .open(trimmedPath().removeAssetsPrefix())
                    .close()
                return true
            } else {
                val file = File(trimmedPath())
                return file.exists()
            }
        } catch (e: Exception) {
            return false
        }
    }
}
