/*
 * Folder on the device file system, which can be turned into a File and checked for existence.
 */
package com.brirero.brirero.models.metadata.data_structure

import java.io.File

open class DownloadedFolder(name: String, parent: Folder? = null, prefix: String? = parent?.prefix) :
    Folder(name, parent, prefix) {
    /**
     * Uses the path without the trailing slash, so it works for files as well as directories.
     */
    fun toFile(): File = File(trimmedPath())

    fun exists(): Boolean = toFile().exists()
}
