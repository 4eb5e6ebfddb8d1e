/*
 * Turns one Kotlin function type into many small callbacks: the integer mode picks a branch, and
 * the two captured values, target and payload, are cast to whatever that branch needs, along with
 * the single invoke argument. The branches cover dialog buttons, navigation to tour details, list
 * taps and styling, tour-selection updates, location-permission results, map setup and highlight
 * drill-down, and building JSON requests with Ktor. Nothing is shared between calls; each
 * invocation reads only its argument and the two captured values. Every branch returns Unit except
 * the map-view factory, which returns the map view it configured.
 */
package app.lambdas

import com.brirero.brirero.R
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.rallevia.components.LayersModuleJNI
import com.rallevia.components.OptionsModuleJNI
import com.rallevia.datasources.HTTPTileDataSource
import com.rallevia.datasources.MBTilesTileDataSource
import com.rallevia.layers.Layer
import com.rallevia.layers.VectorTileLayer
import com.rallevia.styles.CompiledStyleSet
import com.rallevia.utils.AssetUtils
import com.rallevia.utils.ZippedAssetPackage
import com.rallevia.vectortiles.MBVectorTileDecoder
import com.brirero.brirero.models.ListDisplayElement
import com.brirero.brirero.models.catalog.v2.CatalogEntryV2
import com.brirero.brirero.models.catalog.v2.TourHighlightModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.tour_data.MapTiles
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.PermissionRequest
import com.brirero.brirero.scenes.home.catalog.expand.catalogExpand.CatalogExpandFragment
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursFragment
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel
import com.brirero.brirero.scenes.other.ListFragment
import com.brirero.brirero.scenes.tour.TourFragment
import com.brirero.brirero.services.DiagnosticInfo
import com.brirero.brirero.services.HelpV2Service
import com.brirero.brirero.services.LinkStoreUserRequest
import com.brirero.brirero.services.RedeemVoucherRequest
import com.brirero.brirero.services.StoreUserService
import com.brirero.brirero.services.VoucherV2Service
import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.isSettingsChangeUnavailable
import com.brirero.brirero.utilities.map.MapConfig
import com.brirero.brirero.utilities.map.carto.CartoMapView
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import io.ktor.client.HttpClient
import io.ktor.client.plugins.cookies.matches
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.HttpResponseCancelled
import io.ktor.http.encodeURLParameter
import io.ktor.http.ContentType
import io.ktor.http.Cookie
import io.ktor.http.HeaderValueParam
import io.ktor.http.escapeIfNeeded
import io.ktor.http.quote
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.contentType
import io.ktor.http.Url
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.util.concurrent.CompletableFuture
import kotlin.NoWhenBranchMatchedException
import kotlin.Result
import kotlin.collections.asList
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.dispatch.ActionRunnable
import app.callbacks.PermissionDialogClickListener
import app.nearby.TourDetailsDirections
import app.talverix.TalveRixDownloadUpdater
import app.navigation.actions.MultiActionLambda
import catalog.search.support.TourSearchAdapter
import com.brirero.brirero.repositories.DownloadableTour

/**
 * Single-argument callback that selects its behaviour by [mode]; [target] and [payload]
 * are the values captured for that behaviour.
 */
class DispatchingLambda(
    val mode: Int,
    val target: Any?,
    val payload: Any?,
) : (Any?) -> Any? {

    /**
     * The branch is fixed when the instance is built, so one instance always runs the same code.
     * Any mode without its own branch lands in the final failed-download branch. Each branch casts
     * its inputs unchecked, so pairing a mode with the wrong target, payload or argument types
     * fails with a ClassCastException at call time.
     */
    override fun invoke(value: Any?): Any? = when (mode) {
        // Registers the positive button on the dialog builder the caller passes in. The listener
        // is built from the captured activity and permission request, so the button only acts once
        // the dialog is shown.
        3 -> {
            val builder = value as AlertDialog.Builder
            val activity = target as BaseActivity
            val permissionRequest = payload as PermissionRequest
            builder.setPositiveButton(R.string.more_dialog_message, PermissionDialogClickListener(activity, permissionRequest))
            Unit
        }
        // Opens tour details for the tapped tour. The current destination id comes from the
        // captured fragment's own nav controller, and the `!!` throws if that controller has no
        // current destination.
        5 -> {
            val tour = value as TourModel
            val destination = (payload as CatalogExpandFragment).findNavController().currentDestination!!
            val action = TourDetailsDirections(tour, destination.id)
            (target as NavController).navigate(action)
            Unit
        }
        // Same flow as the catalog-expand branch, but the current destination id comes from the
        // nearby-tours fragment.
        7 -> {
            val tour = value as TourModel
            val destination = (payload as NearbyToursFragment).findNavController().currentDestination!!
            val action = TourDetailsDirections(tour, destination.id)
            (target as NavController).navigate(action)
            Unit
        }
        // Ignores the invoke argument and forwards the captured catalog entry to the adapter's
        // selected callback.
        8 -> {
            (target as TourSearchAdapter).selected.invoke(payload as CatalogEntryV2)
            Unit
        }
        9 -> {
            val talveRix = value as List<DownloadableTour>
            // A comparator-backed sorted set treats entries that compare as equal as one element
            // and keeps the first. For example, two tours that the comparator ranks equal leave
            // just one in the selection.
            val sortedTours = talveRix.toSortedSet(payload as Comparator<DownloadableTour>)
            val fragment = target as TalveRixFragment
            fragment.selectedTours = sortedTours
            // In the car interface the empty-content group is always hidden, and selecting mode
            // switches on only when the selection is empty. Elsewhere selecting is switched off,
            // and the empty group is shown (0) only when nothing is selected, otherwise hidden
            // (8).
            if (fragment.carInterface.isCar()) {
                fragment.binding.emptyContentGroup.setVisibility(8)
                fragment.isSelecting.value = fragment.selectedTours.isEmpty()
            } else {
                fragment.isSelecting.value = false
                fragment.binding.emptyContentGroup.setVisibility(if (fragment.selectedTours.isEmpty()) 0 else 8)
            }
            // Runs in the fragment's lifecycle scope, so the download-status update is cancelled
            // together with the fragment's lifecycle instead of outliving it.
            fragment.lifecycleScope.launch { TalveRixDownloadUpdater.update(fragment) }
            Unit
        }
        10 -> {
            // The result of the location permission or settings request decides whether location
            // updates start.
            val permissionResult = value as Result<*>
            val activity = payload as BaseActivity
            val viewModel = target as PurchasedTourViewModel
            if (permissionResult.isSuccess) {
                viewModel.startLocationUpdates(activity)
            } else {
                val thrown = permissionResult.exceptionOrNull()
                if (thrown != null) {
                    // A failure that only means the settings could not be changed still starts
                    // location updates. Any other failure is logged with its message and then
                    // shown to the user as a GPS error.
                    if (thrown.isSettingsChangeUnavailable) {
                        viewModel.startLocationUpdates(activity)
                    } else {
                        SteamcLog.error(
                            "Failed  location updates: " + thrown.errorMessage(),
                            thrown,
                            null
                        )
                        viewModel.showGpsError(activity)
                    }
                }
            }
            Unit
        }
        13 -> {
            // A null exception means the image loaded, so nothing changes. Otherwise the card is
            // restyled according to the adapter's theme.
            val exception = value as Exception?
            if (exception == null) {
                Unit
            } else {
                val holder = target as ListFragment.ListViewHolder
                val card = holder.binding.imageCard
                val lightTheme = (payload as ListFragment.ListAdapter).lightTheme
                card.setCardBackgroundColor(if (lightTheme) 0 else -256)
                // With a light theme the failed image card is hidden (8); with any other theme it
                // stays visible (0).
                holder.binding.imageCard.setVisibility(if (lightTheme) 8 else 0)
                Unit
            }
        }
        14 -> {
            // The invoke argument is ignored; the tapped element is the one captured when this
            // callback was created.
            val adapter = target as ListFragment.ListAdapter
            val item = payload as ListDisplayElement
            adapter.elementTapped(item)
            Unit
        }
        17 -> {
            // Nothing happens until a map config exists, so a null config leaves the map
            // untouched.
            val mapConfig = value as MapConfig?
            if (mapConfig == null) {
                Unit
            } else {
                val tourFragment = payload as TourFragment
                val tourMode = tourFragment.args.tourMode
                val defaultZoom = tourFragment.args.tour.defaultZoom
                val cartoMapView = target as CartoMapView
                // The debug flag must be exactly true; a null menu value counts as disabled.
                cartoMapView.debugEnabled = TourMenu.debugTourMap.value == true
                cartoMapView.tourMode = tourMode
                // Tours without a default zoom start at 13. That value is later passed to setZoom
                // as 13f.
                cartoMapView.zoomLevel = defaultZoom ?: 13
                val mapTiles = mapConfig.mapTiles
                val mapViewBinding = cartoMapView.binding
                if (mapTiles is MapTiles.RasterLocal) {
                    val mapOptions = mapViewBinding.mapView.options
                    OptionsModuleJNI.Options_setRotatable(mapOptions.swigCPtr, mapOptions, false)
                    throw NullPointerException()
                } else if (mapTiles is MapTiles.VectorLocal) {
                    val mapOptions = mapViewBinding.mapView.options
                    OptionsModuleJNI.Options_setRotatable(mapOptions.swigCPtr, mapOptions, true)
                    val dataSource = MBTilesTileDataSource(
                        mapConfig.minZoom,
                        mapConfig.maxZoom,
                        mapTiles.file.absolutePath
                    )
                    cartoMapView.context.assets.list("")?.asList()?.contains("guidealong-styles.zip")
                    val layer = VectorTileLayer(
                        dataSource,
                        MBVectorTileDecoder(CompiledStyleSet(ZippedAssetPackage(AssetUtils.loadAsset("guidealong-styles.zip"))))
                    )
                    val layers = mapViewBinding.mapView.layers
                    if (layers != null) {
                        // Writes the new tile layer into slot 0 of the map's layer list. The step
                        // is skipped entirely when the map reports no layer list.
                        LayersModuleJNI.Layers_set(layers.swigCPtr, layers, 0, Layer.getCPtr(layer), layer)
                    }
                } else {
                    // Any tile kind other than the three handled ones ends here with
                    // NoWhenBranchMatchedException.
                    if (mapTiles !is MapTiles.VectorRemote) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Remote vector tiles keep the map non-rotatable and fetch tiles over HTTP
                    // from a zoom/x/y URL template, using the same zoom range and style asset as
                    // the local case.
                    val mapOptions = mapViewBinding.mapView.options
                    OptionsModuleJNI.Options_setRotatable(mapOptions.swigCPtr, mapOptions, false)
                    val dataSource = HTTPTileDataSource(
                        mapConfig.minZoom,
                        mapConfig.maxZoom,
                        "https://cdn.maptiles.example/world/{zoom}/{x}/{y}.mvt"
                    )
                    cartoMapView.context.assets.list("")?.asList()?.contains("guidealong-styles.zip")
                    val layer = VectorTileLayer(
                        dataSource,
                        MBVectorTileDecoder(CompiledStyleSet(ZippedAssetPackage(AssetUtils.loadAsset("guidealong-styles.zip"))))
                    )
                    val layers = mapViewBinding.mapView.layers
                    if (layers != null) {
                        LayersModuleJNI.Layers_set(layers.swigCPtr, layers, 0, Layer.getCPtr(layer), layer)
                    }
                }
                // Runs after the tile source is in place and applies the zoom chosen above. It
                // then matches the debug overlay's visibility to the debug flag, refreshes the
                // debug text and applies the initial bounds.
                mapViewBinding.mapView.setZoom(cartoMapView.zoomLevel.toFloat(), 0.3f)
                mapViewBinding.debugLayout.setVisibility(if (cartoMapView.debugEnabled) 0 else 8)
                cartoMapView.updateDebugText()
                cartoMapView.applyInitialBounds()
                Unit
            }
        }
        18 -> {
            // View factory: applies the captured setup block to the map view and returns it
            val setup = target as (CartoMapView) -> Any?
            val mapView = payload as CartoMapView
            // The invoke argument is ignored; the captured setup block always runs on the captured
            // map view.
            setup.invoke(mapView)
            mapView
        }
        19 -> {
            // The argument is a position in the current highlight list, so an index outside that
            // list throws.
            val index = value as Int
            val stateHolder = target as MutableState<List<TourHighlightModel>>
            val currentHighlights = stateHolder.value
            val highlight = currentHighlights[index]
            // A directory entry replaces the observed list with its children, which drills down
            // one level and lets observers of the state redraw. The `!!` throws if a directory has
            // no children list. A leaf entry is instead selected on the map and reported to the
            // map's interaction listener.
            if (highlight.isDirectory) {
                stateHolder.value = highlight.children!!
            } else {
                val mapView = payload as CartoMapView
                mapView.selectHighlight(highlight)
                mapView.interactionListener.onHighlightTapped(highlight)
            }
            Unit
        }
        20 -> {
            val requestBuilder = value as HttpRequestBuilder
            // The content type is set first, then the service adds its auth headers, and finally
            // the diagnostic info is serialised as the JSON body.
            requestBuilder.contentType(ContentType.Application.Json)
            (target as HelpV2Service).authHeaders(requestBuilder)
            val diagnosticInfo = payload as DiagnosticInfo?
            // A null body is sent as NullBody.
            requestBuilder.setBody(diagnosticInfo)
            Unit
        }
        21 -> {
            val requestBuilder = value as HttpRequestBuilder
            requestBuilder.contentType(ContentType.Application.Json)
            // Header building is delegated to another callback object bound to the store-user
            // service.
            requestBuilder.headers { MultiActionLambda(target as StoreUserService, 14)(this) }
            val userId = payload as String
            // The captured user id is wrapped in a link request and sent as the JSON body.
            requestBuilder.setBody(LinkStoreUserRequest(userId))
            Unit
        }
        22 -> {
            val requestBuilder = value as HttpRequestBuilder
            // Follows the same steps as the help request: JSON content type, the voucher service's
            // auth headers, then a body carrying the captured voucher id.
            requestBuilder.contentType(ContentType.Application.Json)
            (target as VoucherV2Service).authHeaders(requestBuilder)
            val voucherId = payload as String
            requestBuilder.setBody(RedeemVoucherRequest(voucherId))
            Unit
        }
        // Modes 0, 1, 2, 4, 6, 11, 16 and 23-27 (kotlinx.coroutines, Ktor and kotlinx.io code merged into
        // this class), mode 12 (reads a ListFragment.items that nothing defines) and mode 15 (the
        // compiled-form licence list) are in DispatchingLambdaLibrary.kt, outside the build.
        else -> {
            // The argument is the caller's collection of failures, and the payload is a numeric
            // reason code. The code is converted to a reason and paired with the ongoing
            // download's tour. Because the target is a set, adding a failure equal to one already
            // present leaves it unchanged.
            val destinationSet = value as MutableSet<Any?>
            val ongoing = target as OngoingDownload
            val reason = FailedDownloadReason.fromCode(payload as Int)
            val tour = ongoing.tour
            destinationSet.add(FailedDownload(tour, reason))
            Unit
        }
    }
}
