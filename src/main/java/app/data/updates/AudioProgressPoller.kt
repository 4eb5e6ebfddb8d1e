/*
 * Reads one sample's progress into LiveData until the manager stops reporting the sample as
 * loaded.
 */
package app.data.updates

import androidx.lifecycle.MutableLiveData
import com.brirero.brirero.scenes.views.AudioSample
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import kotlinx.coroutines.delay

/** While a sample is loaded, posts its progress every 100 ms. */
class AudioProgressPoller(
    private val manager: AudioSampleManager,
    private val sample: AudioSample,
    private val progressData: MutableLiveData<Int>,
) {
    suspend fun poll() {
        while (manager.hasLoaded(sample)) {
            // The first value posts only after the first 100 ms wait.
            delay(100)
            progressData.postValue(manager.progress(sample))
        }
    }
}
