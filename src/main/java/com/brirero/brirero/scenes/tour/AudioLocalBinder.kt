package com.brirero.brirero.scenes.tour

import android.os.Binder
import com.brirero.brirero.utilities.TourAudioService

class AudioLocalBinder(
) : Binder() {
    /**
     * Null until the service sets itself here, and again once it is destroyed.
     */
    var service: TourAudioService? = null
}
