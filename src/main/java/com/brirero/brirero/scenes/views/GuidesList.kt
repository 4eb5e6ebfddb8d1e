package com.brirero.brirero.scenes.views

// Holds the number of points shown on the download and play labels.
class GuidesList {
    var numPOI: Int = 0

    companion object {
        val instance = GuidesList()
    }
}
