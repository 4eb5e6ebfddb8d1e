package com.brirero.brirero.models.metadata.data_structure

//TODO: להוסיף הוראות בDOCUMENTATION
//does not depend on the acutal tour version
class TourDataFolder(val tourId: String, contentRoot: String?, name: String?) : DownloadedFolder(name ?: tourId, null, contentRoot) {
    //todo: add a function to get all tour data from LocalDataManager...
    val routesDataFilePath get() = "$fullPath/routes.json"
    /**
     * Built once with this folder as parent and the same content root.
     */
    val tourAudioFolder = TourAudioFolder("audio", this, contentRoot)
}
