package com.brirero.brirero.models.metadata.data_structure

//TODO: להוסיף הוראות בDOCUMENTATION
//does not depend on the acutal tour version
class TourDataFolder(val tourId: String, installationDirectory: String?, tourModelVersion: String?) : DownloadedFolder(tourModelVersion ?: tourId, null, installationDirectory) {
    //todo: add a function to get all tour data from LocalDataManager...
    fun getRoutesFilePath() = "${fullPath()}routes.json"
    /**
     * Built once with this folder as parent and the same content root.
     */
    val audioFolder = TourAudioFolder("audio", this, installationDirectory)
}
