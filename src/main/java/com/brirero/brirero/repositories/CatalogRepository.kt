/*
 * Keeps the tour catalog in a StateFlow and exposes lookups over it. The flow is filled first from
 * the JSON file saved by the last successful update, then from the server. Every catalog that
 * reaches the flow passes through publish, which runs injectRoot with the response's content root
 * on its regions, tours and bundles. A second flow records the state of the latest update request
 * and drives the loading HUD. Near-location searches compare each tour's representative
 * coordinates with a device location, and bundles are filtered through those tours.
 */
package com.brirero.brirero.repositories

import android.content.Context
import android.location.Location

import app.dispatch2.CatalogCollector
import com.brirero.brirero.R
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.CatalogResponse
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.models.tour_data.RouteLine
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.services.CatalogV2Service
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.extensions.isUpToDate
import com.draritec.steamclog.SteamcLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Holds the tour catalog: the copy saved on the device first, then the server's.
 */
class CatalogRepository(
    private val context: Context,
    private val service: CatalogV2Service,
    val appPreferences: AppPreferences,
    private val storage: StorageController,
    private val scope: CoroutineScope,
    val connectivity: ConnectivityFlow,
    private val json: Json,
) {

    private val catalogState = MutableStateFlow<CatalogResponse?>(null)
    val catalog: StateFlow<CatalogResponse?> = catalogState.asStateFlow()

    private val updateStateFlow = MutableStateFlow<RequestUpdateState>(RequestUpdateState.Idle)
    internal val updateState: StateFlow<RequestUpdateState> = updateStateFlow.asStateFlow()

    // The catalog HUD: a loading message while an update request runs, hidden otherwise
    val hudState: Flow<HudState> = updateState.map {
        if (it is RequestUpdateState.Loading) HudState.show(context.getString(R.string.loading_tours)) else HudState.gone
    }

    private val installedLegacyToursState = MutableStateFlow<List<TourModel>>(emptyList())
    val installedLegacyTours: StateFlow<List<TourModel>> = installedLegacyToursState.asStateFlow()

    val tours2: List<TourModel>? get() = catalog.value?.tours
    val bundles: List<BundleModel>? get() = catalog.value?.bundles

    init {
        // On reconnection the catalog is requested when none is loaded yet.
        scope.launch(block = CatalogCollector(this))
    }

    /**
     * Publishes the catalog saved by the last successful update, if any, and the tours installed
     * on the device.
     */
    suspend fun loadCatalogFromFile() = withContext(Dispatchers.IO) {
        // Installed tours are published before the file check, so they appear even when no catalog
        // has been saved.
        installedLegacyToursState.value = storage.getInstalledTourModels().orEmpty()
        val file = storage.catalogFile
        if (!file.exists()) return@withContext
        try {
            // A file that can't be read or decoded is only logged, and the flow keeps its current
            // value.
            publish(json.decodeFromString<CatalogResponse>(file.readText()))
        } catch (e: Exception) {
            SteamcLog.error("Failed to load the saved catalog", e, null)
        }
    }

    /**
     * Asks the server for the catalog. Unless forced, the loaded version is sent, and a 304 means
     * it is up to date.
     */
    suspend fun requestCatalogUpdate(force: Boolean = false) = withContext(Dispatchers.IO) {
        updateStateFlow.value = RequestUpdateState.Loading
        try {
            // A forced call, and any call made before a catalog is loaded, passes null instead of
            // a version.
            val jsonText = service.getCatalogJson(if (force) null else catalog.value?.version)
            val response = json.decodeFromString<CatalogResponse>(jsonText)
            // The text is decoded before it is saved. A response that fails to parse jumps to the
            // catch and leaves the saved file and the fetch time unchanged.
            storage.saveCatalog(jsonText)
            appPreferences.lastCatalogFetch.set(System.currentTimeMillis())
            publish(response)
            updateStateFlow.value = RequestUpdateState.Completed(true)
        } catch (e: Exception) {
            // The up-to-date case counts as a completion with false, telling observers that
            // nothing new was published. Only other exceptions are logged and become Failure.
            if (e.isUpToDate) {
                updateStateFlow.value = RequestUpdateState.Completed(false)
            } else {
                SteamcLog.error("Failed to update the catalog", e, null)
                updateStateFlow.value = RequestUpdateState.Failure(e.message ?: "Failed to update the catalog", e)
            }
        }
    }

    private fun publish(response: CatalogResponse) {
        // injectRoot runs on every region, tour and bundle before the response is emitted, so
        // collectors only ever see entries it has processed.
        response.regions.forEach { it.injectRoot(response.contentRoot) }
        response.tours.forEach { it.injectRoot(response.contentRoot) }
        response.bundles.forEach { it.injectRoot(response.contentRoot) }
        catalogState.value = response
    }

    fun getTour(id: String): TourModel? = catalog.value?.tours?.firstOrNull { it.id == id }

    fun findTourById(id: String): TourModel? = getTour(id)

    fun findBundleById(id: String): BundleModel? = catalog.value?.bundles?.firstOrNull { it.id == id }

    /** Fetches the whole catalog, then looks the tour up. */
    suspend fun fetchTour(id: String): TourModel? {
        // The update is forced, so the loaded version isn't sent. If the update fails or is up to
        // date, the lookup still runs against whatever catalog is loaded, and null means no loaded
        // catalog has the id.
        requestCatalogUpdate(true)
        return findTourById(id)
    }

    /** Fetches the whole catalog, then looks the bundle up. */
    suspend fun fetchBundle(id: String): BundleModel? {
        requestCatalogUpdate(true)
        return findBundleById(id)
    }

    /**
     * The catalog's tour or bundle sold as [productId].
     */
    fun findCatalogEntryByProductId(productId: String): CatalogEntryV2? {
        val catalog = catalog.value ?: return null
        // Tours are searched before bundles, so if a tour and a bundle share a product id, the
        // tour is returned.
        return catalog.tours.firstOrNull { it.product == productId }
            ?: catalog.bundles.firstOrNull { it.product == productId }
    }

    /**
     * Tours whose representative coordinates lie within their rangeThreshold (kilometres) of
     * [location], nearest first.
     */
    fun findToursNear(location: Location): List<TourModel> =
        catalog.value?.tours.orEmpty()
            .mapNotNull { tour -> distance(location, tour)?.let { Pair(tour, it) } }
            .filter { (tour, distance) -> distance < tour.rangeThreshold * 1000.0 }
            .sortedBy { it.second }
            .map { it.first }

    /**
     * Bundles holding at least one tour near [location].
     */
    fun findBundlesNear(location: Location): List<BundleModel> {
        // Ids go into a set so each bundle's tour list is checked by lookup. With no catalog or no
        // nearby tour, the result is empty.
        val nearIds = findToursNear(location).map { it.id }.toSet()
        return catalog.value?.bundles.orEmpty().filter { bundle -> bundle.tours.any { it in nearIds } }
    }

    fun findBundlesForTour(tour: TourModel): List<BundleModel> =
        catalog.value?.bundles.orEmpty().filter { tour.id in it.tours }

    suspend fun loadAudioPoints(tour: TourModel): List<ActivationPoint>? =
        service.getActivationPoints(tour.audioPointsFullPath)

    suspend fun loadRoutes(tour: TourModel): List<RouteLine>? =
        service.getRouteLines(tour.routesFullPath)

    /**
     * Location.distanceTo gives metres, which is why findToursNear multiplies the kilometre
     * threshold by 1000. For example, a 5 km threshold keeps tours under 5000 m away. A tour
     * without representative coordinates yields null and is dropped from that search.
     */
    private fun distance(location: Location, tour: TourModel): Float? {
        val coordinates = tour.representativeCoordinates ?: return null
        val tourLocation = Location("")
        tourLocation.latitude = coordinates.latitude
        tourLocation.longitude = coordinates.longitude
        return location.distanceTo(tourLocation)
    }
}
