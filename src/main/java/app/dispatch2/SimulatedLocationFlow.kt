/*
 * Emits simulated locations from the GPX file now selected in TourMenu, about every 33 ms, until
 * the coroutine is cancelled. Parsed point lists are cached per filename, and one counter i is
 * shared by all files.
 */
package app.dispatch2

import android.location.Location
import com.brirero.brirero.repositories.SimulatedLocationRepository
import com.draritec.debugmenu.generated.TourMenu
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

internal class SimulatedLocationFlow(
    private val repository: SimulatedLocationRepository
) {
    suspend fun run(collector: FlowCollector<Location>) {
        val userLocationDict = mutableMapOf<String, List<Location>>()
        var i = 0
        while (coroutineContext.isActive) {
            val filename = TourMenu.GpxFile.value
            if (filename?.contains(".gpx") == true) {
                val locations = userLocationDict[filename]
                // A new file is parsed on one pass and first emitted on the next; the parsing pass
                // skips the delay.
                if (locations.isNullOrEmpty()) {
                    userLocationDict[filename] = SimulatedLocationRepository.generateIntermediatePoints(
                        repository, SimulatedLocationRepository.parseWaypoints(repository, filename)
                    )
                } else {
                    // The index wraps around: with 100 points and i at 250, point 50 is sent.
                    collector.emit(locations[i % locations.size])
                    i++
                    delay(33L)
                }
            } else {
                delay(33L)
            }
        }
    }
}
