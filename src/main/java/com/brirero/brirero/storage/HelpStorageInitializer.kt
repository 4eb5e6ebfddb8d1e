package com.brirero.brirero.storage

import java.io.File

/**
 * The working folders of the help content under the app's files directory: where the help zip
 * is kept, and a temporary folder.
 */
enum class HelpStorageInitializer(private val folderName: String) {
    ZIP_FOLDER("helpZip"),
    TEMP_FOLDER("helpTemp");

    fun initialize(storage: HelpStorage): File = File(storage.getHelpFolder().parentFile, folderName)
}
