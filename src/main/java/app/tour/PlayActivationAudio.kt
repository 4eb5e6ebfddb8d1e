/*
 * Plays an activation point's audio file, named by its id, from the installed tour folder through
 * the bound audio service.
 */
package app.tour

import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.scenes.tour.TourViewModel
import com.brirero.brirero.utilities.map.carto.TourMode
import com.draritec.steamclog.SteamcLog
import java.io.File

internal suspend fun TourViewModel.playActivationAudio(activationPoint: ActivationPoint) {
    val tour = args.tour

    // Preview mode plays nothing and only marks GPS ready.
    if (args.tourMode == TourMode.PREVIEW) {
        gpsReadyState.value = true
        return
    }

    // A missing install, folder or audio file returns silently.
    if (!storageController.isTourInstalled(tour.id)) return

    val folder = storageController.installedTourFolder(tour.id).toFile()
    if (!folder.exists()) return

    val audioFile = File(folder, activationPoint.id.toString())
    if (audioFile.exists()) {
        audioConnection.service?.let {
            SteamcLog.info("Loading audio file")
            // The callback is set before loadFile so metadata loads once the player reports the
            // file prepared.
            it.mediaPlayer?.preparedCallback = {
                it.loadMetadata(activationPoint)
            }
            it.mediaPlayer?.loadFile(audioFile)
            it.tour = tour
            it.play()
        }

        // audioStopped is cleared even when no service is bound.
        audioStopped = false
    }
}
