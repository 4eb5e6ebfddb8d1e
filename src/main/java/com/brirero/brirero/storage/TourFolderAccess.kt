/*
 * Maps tour ids to directories under the app's files directory: installed tours live in
 * catalog/tours/<id>/<model version>, pending tours in tours, and shared stylesheets in
 * global/css. A per-instance map caches each tour's model version; setTourModelVersion fills it,
 * or the tour directory is scanned the first time a folder is requested. Both installedTourFolder
 * and buildTourFolder read that cache. tourFolderIntegrityCheck moves pending tours into place and
 * seeds the stylesheets from assets, and tourDetails turns a tour id and plan into the HTML folder
 * to show.
 */
package com.brirero.brirero.storage

import android.content.Context
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourPlan
import com.brirero.brirero.models.metadata.data_structure.Folder
import com.brirero.brirero.models.metadata.data_structure.HTMLFolder
import com.brirero.brirero.models.metadata.data_structure.TourDataFolder
import com.brirero.brirero.models.metadata.data_structure.TourFolder
import com.brirero.brirero.models.metadata.data_structure.TourModelVersionFolder
import com.brirero.brirero.models.metadata.data_structure.TourPlanFolder
import com.brirero.brirero.models.metadata.data_structure.ToursFolder
import com.brirero.brirero.network.copyToFile
import com.draritec.steamclog.SteamcLog
import java.io.File

/// This class utilizes the Folder class to properly build file paths for tour-related files.
class TourFolderAccess(
    appContext: Context
) : TourFolderInterface, BaseStorageController(appContext) {
    val context: Context = appContext
    private val toursPath = "catalog/tours"
    /**
     * Lazily resolved, so filesDir is read on first use; later path strings repeat the same prefix
     * through toursPath.
     */
    private val toursDirectory by lazy {
        File(context.filesDir, toursPath)
    }
    /**
     * Staging area: each child is a tour waiting for tourFolderIntegrityCheck to move it into
     * toursDirectory.
     */
    private val pendingTourDirectory by lazy {
        File(context.filesDir, "tours")
    }
    private val catalogDirectory by lazy {
        File(context.filesDir, "catalog")
    }
    private val globalDirectory by lazy {
        File(context.filesDir, "global")
    }
    override fun createTourFolder() {
        // The parent catalog directory is created before the nested catalog/tours directory.
        createFolder(catalogDirectory)
        createFolder(toursDirectory)
    }

    override fun deleteTourFolder() {
        deleteFolder(toursDirectory)
    }

    /**
     * Null when catalog/tours is missing or cannot be listed, as File.listFiles returns.
     */
    override fun getAllInstalledTourDirectories(): Array<File>? {
        return toursDirectory.listFiles()
    }

    /**
     * Caches the version, then creates catalog/tours/<id>/<version>; the folder name comes from
     * Double.toString, so version 2.0 gives a folder named 2.0.
     */
    override fun setTourModelVersion(tourId: String, version: Double) {
        tourVersions[tourId] = version
        createFolder(File(context.filesDir, "$toursPath/$tourId"))
        createFolder(File(context.filesDir, "$toursPath/$tourId/$version"))
    }
    /**
     * Keyed by tour id; nothing in this class removes entries, so a cached version takes
     * precedence over what is on disk.
     */
    private val tourVersions: HashMap<String, Double> = hashMapOf()

    /**
     * Builds the data folder of an installed tour.
     *
     * The TourModel version is determined from the directory names inside the tour directory.
     * There should only be one directory named with the tour model version associated with a
     * tour.  The directory name must be parsable as a double.
     * If no single valid directory can be found, zero is used.
     */
    override fun installedTourFolder(tourId: String): TourDataFolder {
        val tourFolder = File(context.filesDir, "$toursPath/$tourId")

        // A cached version avoids rescanning. On a miss, the single subdirectory name is parsed
        // and cached. A failed scan yields 0.0 without caching, so the next call scans again.
        val tourModelVersion = tourVersions[tourId]
            ?: detectModelVersion(tourFolder) { tourVersions[tourId] = it }

        return TourDataFolder(
            tourId = tourId,
            installationDirectory = tourFolder.absolutePath,
            tourModelVersion = tourModelVersion.toString()
        )
    }

    override fun tourFolderIntegrityCheck(getInstalledTourModel: (tourId: String, installedFolder: TourDataFolder) -> TourModel) {
        if (isExistingDirectory(pendingTourDirectory)) {
            val incompleteTours = pendingTourDirectory.listFiles()
            if (!incompleteTours.isNullOrEmpty()) {
                createTourFolder()
                for (tour in incompleteTours) {
                    // The callback reads the tour model from the staging directory, with no
                    // version known yet; an empty model maps to version 0.0.
                    val tourModelVersion = getInstalledTourModel(
                        tour.name,
                        TourDataFolder(
                            tourId = tour.name,
                            installationDirectory = pendingTourDirectory.absolutePath,
                            tourModelVersion = null
                        )
                    ).let {
                        if (TourModel.isEmptyTourModel(it)) {
                            0.0
                        } else {
                            it.version
                        }
                    }

                    val destinationDirectory = File(context.filesDir,"$toursPath/${tour.name}/$tourModelVersion")
                    val sourceDirectory = File(context.filesDir,"tours/${tour.name}")
                    // Any previously installed version of this tour is replaced.
                    File(context.filesDir, "$toursPath/${tour.name}").deleteRecursively()
                    // Recreates catalog/tours/<id>/<version> after the delete above, which is what
                    // lets the existence check below pass for destinationDirectory.
                    setTourModelVersion(tour.name, tourModelVersion)

                    // Check if the directories exist
                    if (sourceDirectory.exists() && destinationDirectory.exists()) {
                        // Clear the contents of the destination directory
                        destinationDirectory.deleteRecursively()

                        // Copy contents and handle existing files
                        val copied = sourceDirectory.copyRecursively(destinationDirectory, overwrite = true) { file, exception ->
                            SteamcLog.error("${file.path} failed to copy because: $exception")
                            OnErrorAction.TERMINATE // Stop at the first failed file
                        }
                        // copyRecursively returns false once the error handler terminates; the
                        // throw skips the staging cleanup, so the tour stays pending.
                        if (!copied) {
                            throw IllegalStateException("Tour ${tour.name} failed to copy")
                        }
                    } else {
                        throw IllegalStateException("Source or destination folder does not exist")
                    }
                }
            }
            // Reached only when every pending tour copied, so after a failure the whole staging
            // directory is processed again on a later call.
            deleteFolder(pendingTourDirectory)
        }

        // Runs whether or not any tours were pending; a non-empty global directory means the
        // stylesheets are already seeded.
        if (isExistingDirectory(globalDirectory) && globalDirectory.listFiles()?.isNotEmpty() == true) {
            return
        }

        createFolder(File(context.filesDir, "global"))
        createFolder(File(globalDirectory, "css"))

        context.assets.open("normalize.css").copyToFile(File(context.filesDir, "global/css/normalize.css"))
        context.assets.open("style.css").copyToFile(File(context.filesDir, "global/css/style.css"))
    }

    internal fun buildTourFolder(
        // NB!!!: There is no folder validation performed, so the tourId must be valid.
        tourId: String
    ): HTMLFolder {
        // Composes the folder chain from the catalog folder under filesDir, through the tour id
        // and model version, and returns its htmlFolder.
        val toursFolder = ToursFolder(
            Folder("catalog", null, context.filesDir.absolutePath)
        )

        // Same lookup as installedTourFolder, so the path uses the cached or detected version, or
        // 0.0 when none can be detected.
        val tourModelVersion = tourVersions[tourId]
            ?: detectModelVersion(File(context.filesDir, "$toursPath/$tourId")) { tourVersions[tourId] = it }

        return TourModelVersionFolder(
            TourFolder(tourId, toursFolder),
            tourModelVersion.toString()
        ).htmlFolder
    }

    override fun tourDetails(
        tourId: String,
        tourPlan: TourPlan
    ): Folder? {
        // Start and Tips look up a named page folder, PlanTrip uses the plan folder, and any other
        // plan yields null.
        return when (tourPlan) {
            TourPlan.Start -> {
                findHtmlFolder(tourId, WhereToStartHtmlFileName)
            }
            TourPlan.PlanTrip -> {
                val tourPlansFolderName = "Tour Plans"
                val tourFolder = buildTourFolder(tourId)

                // Trip plans use the html child of a Tour Plans folder under the tour rather than
                // a named page.
                TourPlanFolder(
                    TourPlan.PlanTrip,
                    tourPlansFolderName,
                    tourFolder
                ).firstChildFolder("html").takeIf { it.name.isNotEmpty() }
            }
            TourPlan.Tips -> {
                findHtmlFolder(tourId, TopTipHtmlFileName)
            }
            else -> null
        }
    }

    private fun findHtmlFolder(tourId: String, htmlFileName: String): Folder? {
        val tourFolder = buildTourFolder(tourId)
        // A child with an empty name stands for no match and becomes null.
        return tourFolder.firstChildFolder("$htmlFileName.html").takeIf { it.name.isNotEmpty() }
    }

    companion object {
        private fun detectModelVersion(tourFolder: File, callback: (version: Double) -> Unit): Double {
            // There should be exactly one directory named with the model version associated with a tour.
            var tourModelVersion: Double = 0.0

            val maybeFolderArray = tourFolder.listFiles()
            // Null, empty, or more than one entry all fall back to 0.0; for example, folders 1.0
            // and 2.0 side by side give 0.0.
            if (maybeFolderArray.isNullOrEmpty() || maybeFolderArray.size!=1) {
                return tourModelVersion
            }

            try {
                // Only a parsable name reaches the callback; a name like abc throws
                // NumberFormatException, is logged, and yields 0.0.
                tourModelVersion = maybeFolderArray.first().name.toDouble()
                callback(tourModelVersion)
            } catch (e: Exception) {
                SteamcLog.error("Invalid Tour model version ${maybeFolderArray.first().name} for tour:  ${tourFolder.name}")
                return 0.0
            }

            return tourModelVersion
        }
        /**
         * Base names of the page folders that tourDetails looks up; findHtmlFolder appends .html.
         */
        const val TopTipHtmlFileName = "top-tip"
        const val WhereToStartHtmlFileName = "where-to-start"
    }
}
