package com.brirero.brirero.models.metadata.data_structure

import com.brirero.brirero.models.catalog.v2.TourPlan

//TODO: להוסיף הוראות בDOCUMENTATION
class TourModelVersionFolder(parent: TourFolder, version: String) : Folder(version, parent) {

    val htmlFolder = HTMLFolder("html", this)

    /**
     * Runs after htmlFolder is initialised because that property is declared above; keep this
     * order.
     */
    init {
        // subfolders of the html folder
        ToursFolder(htmlFolder)
        HighlightsFolder(TourPlan.Highlights, "Highlights", htmlFolder)
    }
}
