/*
 * Manages on-device help content: construction creates a zip folder and a temp folder, and
 * unzipHelpContent extracts the archive into a "help" folder under filesDir. The unzip first
 * deletes and recreates the help folder, and deletes the archive only after a successful unzip.
 * The companion builds a HelpFolder rooted at the app data directory to look up the "missingTours"
 * quick link.
 */
package com.brirero.brirero.storage

import android.app.Application
import android.content.Context
import com.brirero.brirero.models.metadata.data_structure.Folder
import com.brirero.brirero.models.metadata.data_structure.HelpFolder
import com.draritec.steamclog.SteamcLog
import java.io.File
import work.queue.ZipFileFilter

class HelpStorage(appContext: Application) : BaseStorageController(appContext) {

  private val zipDirectory by lazy { HelpStorageInitializer.ZIP_FOLDER.initialize(this) }

  private val tempDirectory by lazy { HelpStorageInitializer.TEMP_FOLDER.initialize(this) }

  /**
   * Reading the lazy properties here initializes them, so both folders exist from construction on.
   */
  init {
    createFolder(tempDirectory)
    createFolder(zipDirectory)
  }

  /**
   * Returns the first file in the zip folder accepted by the filter, or helpContent.zip in that folder if there is none
   */
  fun findZipFile(): File {
    // list returns null if the folder can't be read. The fallback name may point to a file that
    // doesn't exist, so callers must check exists().
    val zipContentName = zipDirectory.list(ZipFileFilter())?.firstOrNull() ?: "helpContent.zip"
    return File(zipDirectory, zipContentName)
  }


  /**
   * Returns the help folder's absolute path, or null if the zip is missing or the unzip fails; the
   * old help folder is already gone by then.
   */
  fun unzipHelpContent(zippedFile: File = findZipFile()): String? {
    if (zippedFile.exists()) {
      val unzippedDirectory: File = getHelpFolder()
      if (unzippedDirectory.exists()) {
        SteamcLog.info("Found folder for zipped help, removing to start fresh")
        deleteFolder(unzippedDirectory)
      }
      SteamcLog.info("Creating unzipped folder for help")
      createFolder(unzippedDirectory)
      SteamcLog.info("Unzipping help")
      if (unzipFile(zippedFile, unzippedDirectory)) {
        zippedFile.delete()
        return unzippedDirectory.absolutePath
      }
    }
    return null
  }

  fun getHelpFolder(): File {
    return File(appContext.filesDir, "help")
  }

  companion object {
    // Builds a HelpFolder rooted at the app's data directory (the files dir without "/files")
    fun createHelpFolder(context: Context): HelpFolder? {
      val rootDirectory = context.filesDir.absolutePath
      // Example: "/data/data/app/files" becomes "/data/data/app".
      val trimmedRootDirectory = rootDirectory.substring(0, rootDirectory.length - "/files".length)
      return try {
        HelpFolder(Folder("files", parent = null, prefix = trimmedRootDirectory))
      } catch (e: Exception) {
        SteamcLog.warn("failed to construct HelpFolder", e)
        return null
      }
    }

    fun getMissingToursFolder(context: Context): Folder? {
      val gypsyHelp = createHelpFolder(context)
      if (gypsyHelp != null) {
        val quickLink = gypsyHelp.accountFolder.findQuickLink("missingTours")
        // A quick link with a null or empty name counts as not found.
        if (quickLink != null && !quickLink.name.isNullOrEmpty()) {
          return quickLink
        }
      }
      return null
    }
  }
}
