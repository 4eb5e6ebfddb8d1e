/*
 * Provides file-system helpers for app storage: it extracts a zip archive into a directory under
 * the app's files directory, and it creates, deletes and checks files and folders. Unzipping
 * streams each entry through one shared 8 KB buffer. It checks that every entry's resolved path
 * stays inside the target and reports the outcome as a Boolean. The create and delete helpers
 * catch their exceptions and only log the result, so callers get no failure signal from them.
 */
package com.brirero.brirero.storage

import android.content.Context
import com.draritec.steamclog.SteamcLog
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedInputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

open class BaseStorageController(
    val appContext: Context,
) {
    /**
     * Returns true only when every entry was extracted; any exception, including the
     * SecurityException path checks, yields false, and files written before the failure stay on
     * disk.
     */
    fun unzipFile(zipFile: File, targetDirectory: File): Boolean {
        SteamcLog.info("Unzipping file ${zipFile.absolutePath} to destination ${targetDirectory.absolutePath}")
        try {
            // Canonical form resolves ".." and symbolic links, so it is the base both path checks
            // compare against.
            val canonicalPath = targetDirectory.canonicalPath
            // The destination must resolve under filesDir, e.g. files/tours passes while
            // cacheDir/tours is rejected.
            if (!canonicalPath.startsWith(appContext.filesDir.canonicalPath)) {
                throw SecurityException("Unzip destination outside of target directory")
            }
            // Opened inside the try, so a missing zip file also ends in a logged false rather than
            // a thrown exception.
            val zipInputStream = ZipInputStream(
                BufferedInputStream(SentryFileInputStream.Factory.create(FileInputStream(zipFile), zipFile))
            )

            // use closes the zip stream, and with it the file stream, on both normal exit and
            // exception.
            zipInputStream.use { inputStream ->
                val buffer = ByteArray(1024 * 8)
                var zipEntry = inputStream.nextEntry
                while (zipEntry != null) {
                    // Entry names are resolved relative to the target; with target /files/t, the
                    // entry "a/../../x" becomes /files/x and fails the prefix check below.
                    val file = File(targetDirectory, zipEntry.name)
                    // Reject entries that would be written outside the target directory
                    if (file.canonicalPath != canonicalPath && !file.canonicalPath.startsWith(canonicalPath + File.separator)) {
                        throw SecurityException("Unzip destination outside of target directory")
                    }
                    // File entries need their parent created too, since an archive may list a file
                    // without a separate entry for its folder.
                    val directory = if (zipEntry.isDirectory) file else file.parentFile
                    // mkdirs is only attempted when the directory is missing, and a false result
                    // aborts the whole extraction.
                    if (!directory.isDirectory && !directory.mkdirs()) {
                        throw FileNotFoundException("Failed to ensure directory: " + directory.absolutePath)
                    }
                    // Directory entries carry no data, so after ensuring the folder the loop
                    // advances to the next entry.
                    if (zipEntry.isDirectory) {
                        zipEntry = inputStream.nextEntry
                        continue
                    }

                    SteamcLog.info("Unzipping ${file.absolutePath}")
                    // ZipInputStream.read returns -1 at the end of the current entry, not the
                    // archive, so this loop copies one entry; an existing file at that path is
                    // truncated and overwritten.
                    SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { outputStream ->
                        var count = inputStream.read(buffer)
                        while (count != -1) {
                            outputStream.write(buffer, 0, count)
                            count = inputStream.read(buffer)
                        }
                    }
                    zipEntry = inputStream.nextEntry
                }
            }
            SteamcLog.info("Finished unzipping file")
        } catch (exception: Exception) {
            // An EOFException, meaning the input ended early, is logged at info level, while every
            // other failure is logged as an error.
            if (exception is EOFException) {
                SteamcLog.info("Failed to unzip file ${exception.message}")
            } else {
                SteamcLog.error("Failed to unzip file", exception)
            }
            return false
        }

        return true
    }

    /**
     * Delegates to the companion helper; with the default shouldDelete = true it always attempts
     * deletion.
     */
    internal fun deleteFolder(file: File, shouldDelete: Boolean = true) {
        deleteFileOrFolder(file, shouldDelete)
    }

    companion object {
        /**
         * Creates an empty file only if nothing exists at the path; parent folders are not
         * created, so a missing parent makes createNewFile throw, which is caught and logged.
         */
        fun createFile(file: File) {
            try {
                if (!file.exists()) {
                    val created = file.createNewFile()
                    if (created) {
                        SteamcLog.info("Created folder: ${file.absolutePath}")
                    } else {
                        SteamcLog.info("Failed to create folder: ${file.absolutePath}")
                        SteamcLog.error("Failed to create folder", IOException("Failed to create folder"))
                    }
                } else {
                    SteamcLog.info("Folder already exists: ${file.absolutePath}")
                }
            } catch (exception: Exception) {
                SteamcLog.info("Failed to create folder named: ${file.absolutePath}")
                SteamcLog.error("Failed to create folder", exception)
            }
        }

        /**
         * mkdir creates just the last path level, so a missing parent makes it return false and
         * the failure is logged.
         */
        fun createFolder(folder: File) {
            try {
                if (!folder.exists()) {
                    val created = folder.mkdir()
                    if (created) {
                        SteamcLog.info("Created folder: ${folder.absolutePath}")
                    } else {
                        SteamcLog.info("Failed to create folder: ${folder.absolutePath}", IOException("Failed to create folder"))
                        SteamcLog.error("Failed to create folder", IOException("Failed to create folder"))
                    }
                } else {
                    SteamcLog.info("Folder already exists: ${folder.absolutePath}")
                }
            } catch (exception: Exception) {
                SteamcLog.info("Failed to create folder named: ${folder.absolutePath}")
                SteamcLog.error("Failed to create folder", exception)
            }
        }

        /**
         * shouldDelete = false makes this a no-op; a missing path is skipped, and a folder is
         * removed recursively, where a false result can leave part of its contents behind.
         */
        fun deleteFileOrFolder(fileOrFolder: File, shouldDelete: Boolean) {
            if (!shouldDelete) {
                return
            }
            try {
                if (!fileOrFolder.exists()) {
                    SteamcLog.info("File ${fileOrFolder.name} does not exist, skipping deletion.")
                    return
                }
                if (fileOrFolder.isDirectory) {
                    val deleted = fileOrFolder.deleteRecursively()
                    if (deleted) {
                        SteamcLog.info("Deleted folder ${fileOrFolder.name}")
                    } else {
                        SteamcLog.info("Failed to delete folder ${fileOrFolder.name}")
                        SteamcLog.error("Failed to delete folder", IOException("Failed to delete folder"))
                    }
                } else {
                    val deleted = fileOrFolder.delete()
                    if (deleted) {
                        SteamcLog.info("Deleted file ${fileOrFolder.name}")
                    } else {
                        SteamcLog.info("Failed to delete file ${fileOrFolder.name}")
                        SteamcLog.error("Failed to delete file", IOException("Failed to delete file"))
                    }
                }
            } catch (exception: Exception) {
                SteamcLog.info("Failed to delete file ${fileOrFolder.name}")
                SteamcLog.error("Failed to delete file", exception)
            }
        }

        /**
         * Returns false both for a missing path and for a regular file.
         */
        fun isExistingDirectory(folder: File): Boolean {
            return folder.exists() && folder.isDirectory
        }
    }
}
