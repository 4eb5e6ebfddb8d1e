/*
 * Loads tour map data as a chain of posted states, returning early when the state is already
 * Loaded or LoadedReadyForAudio. Otherwise it posts Loading, publishes a MapConfig, then loads
 * route, points and highlights in that order. The first failing step goes through
 * reportMapLoadFailure, which posts Failed and sets showMapFailedDialog. On success, drive mode
 * starts location updates while other modes post LoadedReadyForAudio.
 */
package app.tour

import com.brirero.brirero.models.tour_data.MapTiles
import com.brirero.brirero.scenes.tour.MapDataLoadingState
import com.brirero.brirero.scenes.tour.TourViewModel
import com.brirero.brirero.utilities.map.MapConfig
import com.brirero.brirero.utilities.map.carto.TourMode
import com.draritec.steamclog.SteamcLog

internal suspend fun TourViewModel.loadMapDataAction() {
    when(tourInfoLiveData.value) {
        MapDataLoadingState.LoadedReadyForAudio, MapDataLoadingState.Loaded -> {
            SteamcLog.info("mapData already loaded when tourMode is: ${args.tourMode}")
            return
        }
        else -> Unit
    }

    SteamcLog.info("loading mapData when tourMode is: ${args.tourMode}")

    tourInfoLiveData.postValue(MapDataLoadingState.Loading)

    // Stored vector tiles take priority; the tour's remote tiles are used only when storage
    // returns null.
    val tiles = storageController.getVectorMapTiles(args.tour.id) ?: args.tour.tiles.remoteMapTiles

    // Remote tiles get a fixed 0 to 14 zoom range, while local vector tiles read bounds from their
    // file.
    val (minZoom, maxZoom) = when(tiles) {
        is MapTiles.RasterLocal -> loadMinMaxZoom(null)
        is MapTiles.VectorLocal -> loadMinMaxZoom(tiles.file)
        is MapTiles.VectorRemote -> Pair(0, 14)
    }

    loadingLiveData.postValue(MapConfig(tiles, minZoom, maxZoom))

    if (!loadRoute()) {
        reportMapLoadFailure("route lines")
        return
    }

    if (!loadMapPoints()) {
        reportMapLoadFailure("activation points")
        return
    }

    if (!loadHighlights()) {
        reportMapLoadFailure("highlights")
        return
    }

    if (args.tourMode == TourMode.DRIVE) {
        startUpdatingLocation()
    } else {
        tourInfoLiveData.postValue(MapDataLoadingState.LoadedReadyForAudio)
    }
}

private fun TourViewModel.reportMapLoadFailure(missingResource: String) {
    SteamcLog.info("Failed to find $missingResource for ${args.tour.id}")
    SteamcLog.error("Failed to load map for ${args.tour.id}")
    tourInfoLiveData.postValue(MapDataLoadingState.Failed)
    showMapFailedDialog = true
}
