/*
 * A single callable object stands in for many small lambdas: the constructor stores an integer
 * kind plus two untyped values, and each call to invoke picks a branch by kind, casts the two
 * values to that branch's types and runs one step against them. Most branches either pass the
 * argument to a callback held as the receiver, or call one platform, navigation or view-model
 * method and return Unit. Kind 13 returns an array of names and kind 22 returns a Boolean, so
 * callers must know which kind they built to use the result. Nothing is kept between calls, so
 * invoking twice repeats the step.
 */
package app.dispatch2

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.google.android.gms.location.FusedLocationProviderClient
import com.brirero.brirero.R
import com.brirero.brirero.models.License
import com.brirero.brirero.models.catalog.v2.BundleModel
import com.brirero.brirero.models.catalog.v2.RegionModel
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.HudState
import com.brirero.brirero.scenes.PermissionRequest
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.catalog.expand.TourExpandFragmentArgs
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursFragmentDirections
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel
import com.brirero.brirero.scenes.tour.LocationViewModel
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.TourAudioService
import com.brirero.brirero.utilities.TourUnzipWorker
import com.brirero.brirero.utilities.extensions.openAppDetails
import com.brirero.brirero.utilities.extensions.openLocationSettings
import com.brirero.brirero.repositories.GpsLocationCallback
import com.brirero.brirero.utilities.ConnectivityCallback
import com.draritec.steamclog.SteamcLog

import io.ktor.websocket.WebSocketExtension
import io.ktor.websocket.WebSocketExtensionFactory

import java.io.IOException

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonNamingStrategy

/**
 * Small deferred actions sharing one holder; [kind] selects which one runs
 * with [receiver] and [argument].
 */
class DeferredAction(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function0<Any?> {

    /**
     * Kinds 11, 12, 14 and 23 (kotlinx.serialization and Ktor internals merged into this class) are
     * in DeferredActionLibrary.kt, outside the build.
     *
     * Each kind casts receiver and argument to fixed types. Pairing a kind with other types throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        // Stops the fused provider from delivering to this callback, logging the same line that
        // LocationFlowProducer writes when its producer scope closes.
        0 -> {
            SteamcLog.info("closing location flow")
            val client = receiver as FusedLocationProviderClient
            val callback = argument as GpsLocationCallback
            client.removeLocationUpdates(callback)
            Unit
        }
        // Kinds 1, 3, 4, 6 and 10 share one shape: the receiver is a one-argument callback and the
        // result is whatever that callback returns.
        1 -> {
            val onRegionSelected = receiver as (RegionModel) -> Unit
            onRegionSelected(argument as RegionModel)
        }
        2 -> {
            val bundle = receiver as BundleModel
            val fragment = argument as BundleDetailsFragment
            // The BundleModel is packed into the expand screen's argument Bundle, and navigation
            // goes from the bundle details destination to the tour expand destination with it.
            val args = TourExpandFragmentArgs(bundle).toBundle()
            with(fragment) { fragment.findNavController().safeNavigate(R.id.bundle_details_fragment, R.id.tour_expand_fragment, args) }
            Unit
        }
        3 -> {
            val onTourSelected = receiver as (TourModel) -> Unit
            onTourSelected(argument as TourModel)
        }
        4 -> {
            val onBundleSelected = receiver as (BundleModel) -> Unit
            onBundleSelected(argument as BundleModel)
        }
        5 -> {
            val bundles = argument as List<BundleModel>
            val controller = receiver as NavController
            // The list is copied into an array for the generated directions, and the second and
            // third arguments are passed as null and true.
            controller.navigate(NearbyToursFragmentDirections.viewAllBundles(bundles.toTypedArray(), null, true))
            Unit
        }
        6 -> {
            val onClick = receiver as (DownloadableTour) -> Unit
            onClick(argument as DownloadableTour)
        }
        7 -> {
            val request = receiver as PermissionRequest
            val fragment = argument as TalveRixFragment
            // first() throws NoSuchElementException when the request has no permission details;
            // otherwise the first one's title is put into the denied-permission text through
            // String.format.
            val details = request.permissionDetails.first().rationale.title
            val placeholder = fragment.getString(R.string.permissionDeniedDescription).format(details)
            val actionText = fragment.getString(R.string.moreStrings_please)
            // Confirming the alert opens this app's page in system settings, where the user can
            // grant the permission by hand.
            fragment.alert(actionText, placeholder, onConfirm = { fragment.requireContext().openAppDetails() })
            Unit
        }
        8 -> {
            val viewModel = receiver as PurchasedTourViewModel
            val activity = argument as BaseActivity
            viewModel.requestLocation(activity)
            Unit
        }
        9 -> {
            val context = receiver as Context
            val viewModel = argument as PurchasedTourViewModel
            // The HUD is hidden as soon as the settings screen is launched, not when the user
            // comes back from it.
            context.openLocationSettings()
            viewModel.mutableHudState.value = HudState.gone
            Unit
        }
        10 -> {
            val onClick = receiver as (License) -> Unit
            onClick(argument as License)
        }
        13 -> {
            val descriptor = receiver as SerialDescriptor
            val namingStrategy = argument as JsonNamingStrategy
            // One JSON name is built for each element index from 0 to elementsCount - 1, from the
            // strategy given the element's declared name; a descriptor with no elements gives an
            // empty array.
            Array(descriptor.elementsCount) { i ->
                namingStrategy.serialNameForJson(descriptor, i, descriptor.getElementName(i))
            }
        }
        15 -> {
            // tour is read when invoke runs, not when this action is created, so a later
            // requestLocation changes which tour is retried.
            val viewModel = receiver as LocationViewModel
            val activity = argument as BaseActivity
            // Retries with the tour stored by the last requestLocation, so one has run before.
            val tour = viewModel.tour!!
            viewModel.requestLocation(activity, tour)
            Unit
        }
        16 -> {
            val context = receiver as Context
            val viewModel = argument as LocationViewModel
            context.openLocationSettings()
            // Unlike kind 9, the HUD moves to goneWithError instead of gone.
            viewModel._hudState.value = HudState.goneWithError
            Unit
        }
        17 -> {
            val state = receiver as MutableState<Any?>
            val newValue = argument as ArrayList<*>
            // The list is stored as it is, without copying, so later changes to it show through
            // the state.
            state.value = newValue
            Unit
        }
        18 -> {
            val filter = receiver as (Float) -> Unit
            val state = argument as State<Number>
            // State.value is read when invoke runs, so the callback gets the latest number
            // converted to Float; an Int 3 arrives as 3.0f.
            filter(state.value.toFloat())
        }
        19 -> {
            val context = receiver as Context
            val continuation = argument as () -> Unit
            // The continuation runs right after the settings screen is started, not after the user
            // returns.
            context.openLocationSettings()
            continuation()
        }
        20 -> {
            val flow = receiver as ConnectivityFlow
            val networkListener = argument as ConnectivityCallback
            // The platform throws IllegalArgumentException if this callback is not currently
            // registered with the flow's ConnectivityManager.
            flow.connectivityManager.unregisterNetworkCallback(networkListener)
            Unit
        }
        21 -> {
            SteamcLog.info("Prepared audio")
            val service = receiver as TourAudioService
            val activationPoint = argument as ActivationPoint
            // With no delegate set, the event is logged but not delivered.
            service.delegate?.prepared(activationPoint)
            Unit
        }
        22 -> {
            val worker = receiver as TourUnzipWorker
            val tourId = argument as String
            val tourDataController = worker.storageController
            // The installed copy is removed before the unzipped folder is checked, so this happens
            // on both paths below.
            tourDataController.removeInstalledTour(tourId)
            val tourDataController2 = worker.storageController

            // With no unzipped folder for the id, an IOException is logged but not thrown, and the
            // branch returns false.
            if (!tourDataController2.getUnzippedTourFolder(tourId).toFile().exists()) {
                val message = "Attempted to move unzipped tour ${tourId}, but didn't find unzipped tour folder."
                SteamcLog.error("hasUnzippedTourFolder", IOException(message), null)
                false
            } else {
                val unzippedTourFolder = tourDataController2.getUnzippedTourFolder(tourId)
                // Parsing and storing the version happen before the move and outside the try, so
                // an exception from either leaves invoke.
                val version = tourDataController2.parseTourModel(tourId, unzippedTourFolder)
                tourDataController2.setTourModelVersion(tourId, version.version)
                val installedTourFolder = tourDataController2.installedTourFolder(tourId)
                val installedTourFolderFile = installedTourFolder.toFile()
                try {
                    SteamcLog.info("Will Move file ${unzippedTourFolder.toFile().absolutePath} to ${installedTourFolderFile.absolutePath}")
                    // File.renameTo signals failure by returning false instead of throwing, so
                    // both outcomes are logged and the Boolean becomes the result.
                    val result = unzippedTourFolder.toFile().renameTo(installedTourFolderFile)
                    if (result) {
                        SteamcLog.info("Moved file ${unzippedTourFolder.toFile().absolutePath} to ${installedTourFolderFile.absolutePath}")
                    } else {
                        val e = IOException("Failed to move unzipped tour file")
                        SteamcLog.error("moveUnzippedTour", e, "Failed to move file ${unzippedTourFolder.toFile().absolutePath} to ${installedTourFolderFile.absolutePath}")
                    }
                    result
                } catch (e: Exception) {
                    SteamcLog.info("Failed to move unzipped tour folder ${unzippedTourFolder.name}")
                    SteamcLog.error("Failed to move unzipped tour folder", e, null)
                    false
                }
            }
        }
        else -> {
            // Every kind not matched above, including unknown numbers, reaches this branch: the
            // receiver is cast to an extension factory and install gets the argument as its
            // configuration lambda.
            val handler = receiver as WebSocketExtensionFactory<Any, WebSocketExtension<Any>>
            val validate = argument as Any.() -> Unit
            handler.install(validate)
        }
    }

}
