package com.brirero.brirero.storage

import android.app.Application
import android.os.Environment
import androidx.annotation.VisibleForTesting
import com.brirero.brirero.models.catalog.v2.CatalogResponse
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourPlan
import com.brirero.brirero.models.metadata.data_structure.Folder
import com.brirero.brirero.models.metadata.data_structure.TourDataFolder
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.models.tour_data.MapTiles
import com.brirero.brirero.models.tour_data.RouteLine
import com.brirero.brirero.repositories.TourRepository
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Manager for local storage access, including downloaded tours.
 */
class StorageController(
    val json: Json,
    appContext: Application
) : BaseStorageController(appContext), TourFolderInterface, KoinComponent {

    private var tourFolderAccess: TourFolderAccess = TourFolderAccess(appContext)

    private var application: Application = appContext

    companion object {
        /**
         * Held in the companion object, so one flow is shared by every StorageController instance.
         */
        val eventFlow = MutableSharedFlow<Event>()

        sealed interface Event

        /**
         * Checks if all the necessary files are existed within the installed tour's folder to prove that the tour is valid.
         */
        fun isInstalledTourValid(installedTourFolder: TourDataFolder): Boolean {
            // Checks run in a fixed order and stop at the first missing item, so only that one is
            // logged.
            if (!installedTourFolder.exists()) {
                SteamcLog.info("Missing installed tour folder: ${installedTourFolder.trimmedPath()}")
                return false
            }

            val indexFile = File(installedTourFolder.fullPath() + "index.json")
            if (!indexFile.exists()) {
                SteamcLog.info("Missing index file")
                return false
            }

            val mapTilesFile = File(installedTourFolder.fullPath() + "map_tiles-vt.mbtiles")
            if (!mapTilesFile.exists()) {
                SteamcLog.info("Missing map tiles file")
                return false
            }

            val routesFile = File(installedTourFolder.getRoutesFilePath())
            if (!routesFile.exists()) {
                SteamcLog.info("Missing routes file")
                return false
            }

            val audioPointsFile = File(installedTourFolder.fullPath() + "audioPoints.json")
            if (!audioPointsFile.exists()) {
                SteamcLog.info("Missing tour KML/audioPoints file")
                return false
            }

            val audioFolder = installedTourFolder.audioFolder
            // An audio folder that exists but holds no files also fails.
            if(!audioFolder.exists() || !audioFolder.hasFiles()){
                SteamcLog.info("Missing audio folder")
                return false
            }
            return true
        }
    }

    private val tourRepository: TourRepository by inject()

    // Folder names used to build the storage paths below.
    internal val downloadsDirectoryName = Environment.DIRECTORY_DOWNLOADS
    internal val appFolderName = "audiotours"
    private val tourDownloadZipsDirectory = ""
    private val unzippedToursZipsDirectory = "unzipped"
    private val catalogFilename = "catalog.json"

    // The folder where downloaded tour zips live
    internal val tourZipDirectory: File by lazy {
        // For tour "abc", its zip is <externalFilesDir>/Download/audiotours/abc.zip (see
        // getTourZipFile), where BundleDownloadController has DownloadManager save it.
        File(
            application.getExternalFilesDir(null),
            "$downloadsDirectoryName/$appFolderName/$tourDownloadZipsDirectory"
        )
    }

    // The "basePath" is the path for just the folder where unzipped tours live
    internal val unzippedToursDirectory: File by lazy {
        File(
            application.filesDir,
            "$downloadsDirectoryName/$appFolderName/$unzippedToursZipsDirectory"
        )
    }

    internal val catalogFile: File by lazy {
        File(
            application.filesDir,
            catalogFilename
        )
    }

    /**
     * Reading the lazy directories here resolves them at construction, and the folders are created
     * once per instance.
     */
    init {
        BaseStorageController.createFolder(tourZipDirectory)
        BaseStorageController.createFolder(unzippedToursDirectory)
        createTourFolder()
    }

    override fun createTourFolder() =
        tourFolderAccess.createTourFolder()

    override fun deleteTourFolder() =
        tourFolderAccess.deleteTourFolder()

    /**
     * Get an array of all TourModels that exist for tours that are installed on the device.
     * Returns null if the installed tour directories could not be listed.
     */
    fun getInstalledTourModels(): ArrayList<TourModel>? {
        // Returns null, not an empty list, when the directories cannot be listed.
        return getAllInstalledTourDirectories()
            ?.fold(ArrayList()) { acc, toursFolder ->
                acc.apply {
                    // Tours whose model is null are skipped, but invalid tours still add an empty
                    // model, so the list can hold placeholders for broken installs.
                    getInstalledTourModel(toursFolder.name)?.let { tourModel -> add(tourModel) }
                }
            }
    }

    /**
     * Loads the TourModel for an installed tour.
     */
    fun getInstalledTourModel(tourId: String): TourModel? {
        val installedTourFolder = installedTourFolder(tourId)

        if (!installedTourFolder.toFile().exists()) {
            SteamcLog.warn("Failed to getInstalledTourModel for $tourId, tour not installed")
            return null
        }

        // Not installed gives null, while installed but incomplete gives an empty model, so
        // callers can tell a missing tour from a broken one.
        if (!isInstalledTourValid(installedTourFolder)) {
            SteamcLog.warn("Installed tour $tourId is not runnable")
            return TourModel.empty(tourId)
        }

        return parseTourModel(tourId, installedTourFolder)
    }

    override fun getAllInstalledTourDirectories() = tourFolderAccess.getAllInstalledTourDirectories()

    fun parseTourModel(
        tourId: String,
        tour: TourDataFolder
    ): TourModel {
        val file = File(tour.fullPath() + "index.json")
        if (file.exists() && file.isFile) {
            // Any read or decode failure, or a JSON null, yields an empty model instead of
            // throwing.
            try {
                val data = file.readText()
                val result = json.decodeFromString<TourModel?>(data)
                if (result == null) {
                    return TourModel.empty(tourId)
                }
                // The model gets its root path before it is returned, so every non-empty result
                // from here carries it.
                result.injectRoot(tour.trimmedPath())

                return result
            } catch (ex: Exception) {
                SteamcLog.warn(ex.stackTraceToString())
                SteamcLog.warn("Failed to parse index.json for $tourId")
            }
        }
        return TourModel.empty(tourId)
    }

    /**
     * Load [ActivationPoints] of a tour. Null if the tour or tour audioPoints.json could not be found/loaded.
     */
    fun getActivationPoints(tourId: String): List<ActivationPoint>? {
        val installedTourFolder = getRunnableTourFolder(tourId)
        if (installedTourFolder == null) {
            SteamcLog.error("Failed to getActivationPoints for $tourId, tour not installed")
            return null
        }
        try {
            val data = File("${installedTourFolder.fullPath()}audioPoints.json").readText()
            // The debug switch is checked after the file is read, so a missing file still fails
            // through the error path first.
            if (TourMenu.forceAudioPointFailure.value == true) {
                return null
            }
            val result = json.decodeFromString<List<ActivationPoint>?>(data)
            // A JSON null decodes to null and is returned as a load failure.
            if (result !is List<ActivationPoint>) {
                return null
            }
            return result
        } catch (ex: Exception) {
            SteamcLog.warn(ex.stackTraceToString())
            SteamcLog.error("Failed to parse tour audio/activation points for $tourId", ex)
        }

        return null
    }

    override fun installedTourFolder(tourId: String) = tourFolderAccess.installedTourFolder(tourId)

    /**
     * Get the folder that a tour's zip is unzipped into.
     */
    internal fun getUnzippedTourFolder(tourId: String): TourDataFolder =
        TourDataFolder(tourId, unzippedToursDirectory.absolutePath, null)

    /**
     * Create a [Folder] with the basePath where all tours live.
     */
    override fun tourDetails(tourId: String, tourPlan: TourPlan): Folder? =
        tourFolderAccess.tourDetails(tourId, tourPlan)

    /**
     * Get the installed tour folder if it's valid, otherwise return null.
     */
    fun getRunnableTourFolder(id: String): TourDataFolder? {
        // Existence is checked separately so an absent tour logs "could not find" instead of "not
        // runnable".
        if (!isTourInstalled(id)) {
            SteamcLog.warn("Could not find installed tour: $id")
            return null
        }

        val installedTourFolder = installedTourFolder(id)
        if (!isInstalledTourValid(installedTourFolder)) {
            SteamcLog.warn("Installed tour $id is not runnable")
            return null
        }

        return installedTourFolder
    }

    /**
     * Returns true if the tour has been installed on this device.
     */
    fun isTourInstalled(tourId: String): Boolean =
        installedTourFolder(tourId).toFile().let {
            // Only checks that the folder exists, not that its contents are complete.
            it.exists()
        }

    /**
     * Returns true if the tour's zip has been downloaded.
     */
    fun isTourZipDownloaded(tourId: String): Boolean = getTourZipFile(tourId).exists()

    /**
     * Returns whether or not the given tour appears to be valid and runnable.
     */
    fun isTourRunnable(tourId: String): Boolean =
        isInstalledTourValid(installedTourFolder(tourId))

    internal fun getTourZipFile(tourId: String): File =
        File(tourZipDirectory, "${tourId}.zip")

    /**
     * Get the File where the vector map tiles for this tour is stored. If the file cannot be found return null.
     */
    internal fun getVectorMapTiles(tourId: String): MapTiles.VectorLocal? {
        // Null sends the caller to the cloud-served global tiles, per the log message.
        if (!isTourInstalled(tourId)) {
            SteamcLog.info("Couldn't find tour folder on device, using cloud served global tiles")
            return null
        }

        val mapTilesFile =
            File("${installedTourFolder(tourId).fullPath()}map_tiles-vt.mbtiles")

        if (mapTilesFile.exists()) {
            return MapTiles.VectorLocal(mapTilesFile)
        }

        SteamcLog.info("Couldn't find map file on device")
        return null
    }

    /**
     * Remove a tour that exists in the toursFolder.
     */
    fun removeInstalledTour(tourId: String) {
        SteamcLog.info("Removing installed tour for $tourId")
        deleteFileOrFolder(
            installedTourFolder(tourId).toFile(),
            isTourInstalled(tourId)
        )
    }

    /**
     * Remove a tour that exists in the unzippedToursFolder
     */
    fun removeUnzippedTourFolder(tourId: String) {
        SteamcLog.info("Removing unzipped tour folder for $tourId")
        deleteFileOrFolder(
            getUnzippedTourFolder(tourId).toFile(),
            getUnzippedTourFolder(tourId).toFile().exists()
        )
    }

    /**
     * Remove a tour zip that exists in the tourZipDirectory.
     */
    fun removeDownloadedTourZip(tourId: String) {
        SteamcLog.info("Removing downloaded tour zip for $tourId")
        deleteFileOrFolder(getTourZipFile(tourId), isTourZipDownloaded(tourId))
    }

    /**
     * Get the local file if it exists for this tour's route file downloaded from the editor.
     */
    fun getRouteFile(tourId: String): File? {
        if (!isTourInstalled(tourId)) {
            SteamcLog.info("Couldn't find tour folder on device")
            return null
        }

        val routeFile =
            File(installedTourFolder(tourId).getRoutesFilePath())

        if (!routeFile.exists()) {
            SteamcLog.info("Couldn't find route file on device")
            return null
        }

        return routeFile
    }

    /**
     * Load the [RouteLine]s of an installed tour. Null if the tour or its route file could not be found/loaded.
     */
    fun getTourRoutes(tourId: String): List<RouteLine>? {
        val routeFile = getRouteFile(tourId) ?: return null
        try {
            return json.decodeFromString<List<RouteLine>>(routeFile.readText())
        } catch (ex: Exception) {
            SteamcLog.error("Failed to parse tour routes for $tourId", ex)
        }
        return null
    }

    /**
     * Sets the TourModel version recorded for an installed tour.
     */
    override fun setTourModelVersion(tourId: String, version: Double) =
        tourFolderAccess.setTourModelVersion(tourId, version)

    /**
     * Check all tour data folders to make sure that they are valid.
     */
    override fun tourFolderIntegrityCheck(getInstalledTourModel: (tourId: String, installedFolder: TourDataFolder) -> TourModel) =
        tourFolderAccess.tourFolderIntegrityCheck(getInstalledTourModel)

    /**
     * Owned tours whose zip is on disk, still waiting to be unzipped; null when there are none.
     */
    fun getStaleZippedTours(ownedTours: List<OwnedTourModel>): List<OwnedTourModel>? =
        ownedTours.filter { isTourZipDownloaded(it.id) }.takeIf { it.isNotEmpty() }

    /**
     * Unzip a downloaded tour zip into the tour's unzipped folder.
     */
    fun unzipFile(fileToUnzip: File, tourId: String): Boolean =
        unzipFile(fileToUnzip, getUnzippedTourFolder(tourId).toFile())

    /**
     * Move the unzipped tour into its installed folder, replacing any installed copy.
     */
    fun moveUnzippedToInstalled(tourId: String): Boolean {
        removeInstalledTour(tourId)
        val unzippedTourFolder = getUnzippedTourFolder(tourId)
        if (!unzippedTourFolder.exists()) {
            SteamcLog.error("Attempted to move unzipped tour $tourId, but didn't find unzipped tour folder.")
            return false
        }
        val version = parseTourModel(tourId, unzippedTourFolder)
        setTourModelVersion(tourId, version.version)
        val installedTourFolderFile = installedTourFolder(tourId).toFile()
        return try {
            unzippedTourFolder.toFile().renameTo(installedTourFolderFile).also { moved ->
                if (!moved) SteamcLog.error("Failed to move file ${unzippedTourFolder.toFile().absolutePath} to ${installedTourFolderFile.absolutePath}")
            }
        } catch (e: Exception) {
            SteamcLog.error("Failed to move unzipped tour folder", e, null)
            false
        }
    }

    /**
     * Remove the zip and unzipped leftovers of a tour.
     */
    fun cleanupTourFiles(tourId: String) {
        removeUnzippedTourFolder(tourId)
        removeDownloadedTourZip(tourId)
    }

    /**
     * Save the catalog to local [catalogFilename]
     */
    fun saveCatalog(catalog: String) {
        // Decoding first makes malformed JSON throw before the old catalog is deleted, so a bad
        // download leaves the previously saved catalog in place.
        val catalogResponse = json.decodeFromString<CatalogResponse>(catalog)
        catalogFile.delete()
        BaseStorageController.createFile(catalogFile)
        catalogFile.writeText(catalog)
    }
}

@VisibleForTesting
internal fun StorageController.addTourZip(tourID: String) {
    // Directories are recreated because removeAllTours deletes them and init does not run again.
    BaseStorageController.createFolder(tourZipDirectory)
    BaseStorageController.createFolder(unzippedToursDirectory)
    createTourFolder()
    BaseStorageController.createFile(getTourZipFile(tourID))
}

@VisibleForTesting
internal fun StorageController.addUnzippedFolder(tourId: String) {
    BaseStorageController.createFolder(tourZipDirectory)
    BaseStorageController.createFolder(unzippedToursDirectory)
    createTourFolder()
    BaseStorageController.createFolder(getUnzippedTourFolder(tourId).toFile())
}

fun StorageController.removeAllTours() {
    // Deletes the zip, installed and unzipped folders; they stay gone until recreated.
    deleteFolder(tourZipDirectory)
    deleteTourFolder()
    deleteFolder(unzippedToursDirectory)
}
