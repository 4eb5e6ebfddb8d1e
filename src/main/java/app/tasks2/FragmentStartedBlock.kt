package app.tasks2

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.brirero.brirero.App
import com.brirero.brirero.utilities.LocationService
import com.brirero.brirero.utilities.TourAudioService
import kotlinx.coroutines.flow.FlowCollector

// Process lifecycle events: when the app goes to the background while a tour plays, the
// LocationService starts its background countdown; TourViewModel removes it on resume.
class FragmentStartedBlock(private val app: App) : FlowCollector<Lifecycle.Event> {
    override suspend fun emit(value: Lifecycle.Event) {
        if (value == Lifecycle.Event.ON_STOP && TourAudioService.instance != null) {
            ContextCompat.startForegroundService(app, Intent(app, LocationService::class.java))
        }
    }
}
