package com.brirero.brirero.scenes.tour

/**
 * Progress of loading a tour's map data: the tiles are loaded first, then the routes and
 * activation points, after which audio can start. Failed shows the map-not-found dialog.
 */
sealed class MapDataLoadingState {
    object Loading : MapDataLoadingState()
    object Loaded : MapDataLoadingState()
    object LoadedReadyForAudio : MapDataLoadingState()
    object Failed : MapDataLoadingState()
}
