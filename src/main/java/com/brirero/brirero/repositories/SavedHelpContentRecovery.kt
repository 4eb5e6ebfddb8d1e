package com.brirero.brirero.repositories

import com.brirero.brirero.models.catalog.v2.HelpContentResponse
import com.brirero.brirero.network.copyToFile
import com.brirero.brirero.storage.BaseStorageController
import com.brirero.brirero.storage.HelpStorage
import com.brirero.brirero.utilities.extensions.isUpToDate
import com.draritec.steamclog.SteamcLog

import java.util.Date

/**
 * Action to take when new help content download fails
 */
class SavedHelpContentRecovery(
    private val repository: HelpRepository,
    private val exception: Throwable,
) {
    suspend fun invoke() {
        repository.contentState.value =
            if (exception.isUpToDate) {
                // If no updates were found, then our timestamp is old because we are already up to date
                repository.appPreferences.lastHelpUpdate = Date().time
                val version = repository.appPreferences.helpContentResponse.version()
                HelpContentResult.UpToDate(exception, version)
            } else {
                // Otherwise, we tried (and failed) to get any help content at all, so set the last time
                // to 48 hours earlier so we can try again the next time the app is opened
                SteamcLog.warn("getSavedHelpContent() failed, retrying on next startup", exception)

                // Use the existing help folder if it is populated, otherwise install the bundled zip
                val helpContentPath =
                    with(repository.helpDownloader.help) {
                        // The existing folder is reused only if it is a non-empty directory and
                        // the missing-tours folder exists; otherwise the bundled zip is installed.
                        val files = getHelpFolder().listFiles()
                        if (BaseStorageController.isExistingDirectory(getHelpFolder()) && files != null && files.isNotEmpty() &&
                            HelpStorage.getMissingToursFolder(appContext)?.exists2() == true
                        ) {
                            getHelpFolder().absolutePath
                        } else {
                            // The bundled asset is first copied into the zip file location, then
                            // unzipped into the help folder.
                            val input = appContext.assets.open("helpContent/helpContent.zip")
                            val output = findZipFile()
                            BaseStorageController.createFolder(getHelpFolder())
                            BaseStorageController.createFile(output)
                            input.copyToFile(output)
                            unzipHelpContent(output)
                        }
                    }

                repository.progressState.value =
                    HelpContentResult.Installed(helpContentPath!!)
                // 172_800_000 ms is 48 h (48 × 3,600,000).
                repository.appPreferences.lastHelpUpdate = repository.appPreferences.lastHelpUpdate - 172_800_000L

                HelpContentResult.Success(HelpContentResponse.default)
            }
    }
}
