/*
 * Contract for managing tour storage: creating, deleting and listing the installed tours
 * directory, recording model versions, resolving a tour plan to its folder, and moving pending
 * tours into place during the integrity check.
 */
package com.brirero.brirero.storage

import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.catalog.v2.TourPlan
import com.brirero.brirero.models.metadata.data_structure.Folder
import com.brirero.brirero.models.metadata.data_structure.TourDataFolder
import java.io.File

interface TourFolderInterface {
    fun createTourFolder()
    fun deleteTourFolder()
    fun getAllInstalledTourDirectories(): Array<File>?

    fun installedTourFolder(tourId: String): TourDataFolder

    fun setTourModelVersion(tourId: String, version: Double)

    fun tourDetails(
        tourId: String,
        tourPlan: TourPlan,
    ): Folder?

    fun tourFolderIntegrityCheck(getInstalledTourModel: (tourId: String, installedFolder: TourDataFolder) -> TourModel): Unit
}
