package com.brirero.brirero.scenes.tour

import android.os.Binder
import com.brirero.brirero.utilities.TourAudioService

class AudioLocalBinder(
) : Binder() {
    /**
     * Must be assigned before it is read, or a lateinit access exception is thrown.
     */
    lateinit var service: TourAudioService
}
