/*
 * Applies each value a flow emits to a target object, with a kind number fixed at construction
 * choosing one branch of emit. Connectivity branches act on one side of a status change: on
 * reconnection they start billing, token, catalog, version or help refreshes, and on loss they
 * disconnect billing or stop audio. Other branches push values into fragment views, Compose state,
 * a LiveData scope, a tour view model or picture-in-picture parameters. Any kind without its own
 * branch falls to the last one, which treats the target as the App. Flags consumed here live on
 * the targets, not in the collector.
 */
package app.billing.purchase

import ui.FloatStateHolder

import android.app.Activity
import android.app.PictureInPictureParams
import android.graphics.Rect
import android.location.Location
import android.widget.Toast

import androidx.compose.runtime.State
import androidx.core.view.isVisible
import androidx.lifecycle.LiveDataScope

import com.google.firebase.auth.FirebaseUser
import com.brirero.brirero.App
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.DownloadableTour
import com.brirero.brirero.repositories.HelpContentResult
import com.brirero.brirero.scenes.BaseFragment
import com.brirero.brirero.scenes.home.NetworkHandler
import com.brirero.brirero.scenes.home.catalog.CatalogViewModel
import com.brirero.brirero.scenes.home.catalog.details.BundleDetailsFragment
import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionFragment
import com.brirero.brirero.scenes.other.HelpFragment
import com.brirero.brirero.scenes.other.signin.SignInViewModel
import com.brirero.brirero.scenes.tour.TourViewModel
import com.brirero.brirero.scenes.views.RedemptionState
import webview.WebViewContent
import com.brirero.brirero.scenes.webview.WebViewFragment
import com.brirero.brirero.utilities.ConnectivityStatus
import com.brirero.brirero.utilities.car.CarUxRestrictionType
import com.brirero.brirero.utilities.extensions.setContentWithCompositionStrategy
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import com.draritec.steamclog.SteamcLog

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector shared by several owners; [kind] selects how an emitted value
 * is applied to [target].
 */
class EventCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Kinds 13-17 (Compose text-input internals merged into this class) are in
     * EventCollectorTextInput.kt, outside the build.
     *
     * Each kind pairs one value type with one target type, and both are cast without checks, so a
     * wrong pairing throws ClassCastException rather than being skipped. Kinds 0-4, 22 and the
     * fallback all expect a ConnectivityStatus.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> onConnectivityChanged(value as ConnectivityStatus)
            1 -> {
                val status = value as ConnectivityStatus
                if (status.isConnected()) {
                    val repository = target as AuthRepository
                    if (repository.refreshOnReconnect) {
                        // The flag is cleared before the refresh call, so later connected
                        // emissions skip the refresh until something sets it again, and a refresh
                        // that throws still leaves it cleared.
                        repository.refreshOnReconnect = false
                        repository.refreshIfExpired("On network reconnection even")
                    }
                }
            }
            2 -> {
                val status = value as ConnectivityStatus
                if (status.isConnected()) {
                    val repository = target as CatalogRepository
                    // A catalog is requested only while none is held, so connected emissions after
                    // a successful load do nothing.
                    if (repository.catalog.value == null) {
                        repository.requestCatalogUpdate()
                    }
                }
            }
            3 -> {
                val connectivityStatus = value as ConnectivityStatus
                val connected = connectivityStatus.isConnected()
                (target as BaseFragment).apply {
                    onConnectivityChanged(connected)
                    onConnectivityStatusChanged(connectivityStatus)
                }
            }
            4 -> {
                if ((value as ConnectivityStatus).isConnected()) {
                    (target as NetworkHandler).mutableConnected.value = false
                }
            }
            // Each emitted value is appended as is to the target collection.
            5 -> (target as MutableCollection<Any?>).add(value)
            // A null list is passed through, and enqueueDownloads returns early for it.
            6 -> enqueueDownloads(value as List<DownloadableTour>?)
            7 -> {
                val carUxRestrictionType = value as CarUxRestrictionType
                // Identity comparison with the restricted constant: restricted shows the Compose
                // view and hides the details layout, while any other type does the reverse.
                val restricted = carUxRestrictionType === CarUxRestrictionType.restricted
                (target as BundleDetailsFragment).binding.apply {
                    composeView.isVisible = restricted
                    detailsLayout.isVisible = !restricted
                }
            }
            8 -> {
                val isChecked = value as Boolean
                @Suppress("UNCHECKED_CAST")
                val listener = (target as State<*>).value as (Boolean) -> Unit
                listener(isChecked)
            }
            9 -> {
                // Any Number is accepted and converted, so an Int 1 is stored as 1.0f.
                val progress = (value as Number).toFloat()
                (target as FloatStateHolder).floatState.floatValue = progress
            }
            10 -> {
                val redemptionState = value as RedemptionState
                (target as CodeRedemptionFragment).binding.codeRedemptionView.setState(redemptionState)
            }
            11 -> {
                // Installed rebuilds the list and Initial and UpToDate are ignored; any other
                // result shows a short toast, 0 being Toast.LENGTH_SHORT.
                when (value as HelpContentResult) {
                    is HelpContentResult.Installed -> (target as HelpFragment).populateList()
                    is HelpContentResult.Initial -> {}
                    is HelpContentResult.UpToDate -> {}
                    else -> {
                        val toast = Toast.makeText(
                            (target as HelpFragment).requireContext(),
                            "Failed to Load Help content",
                            0,
                        )
                        toast.show()
                    }
                }
            }
            12 -> handleSignIn(value as FirebaseUser)
            18 -> {
                val location = value as Location
                val provider = location.provider
                // Locations whose provider is null or blank are dropped, so a provider of "" or "
                // " never reaches the view model.
                if (provider != null && !provider.isBlank()) {
                    (target as TourViewModel).makeUseOfNewLocation(location)
                }
            }
            // Each value is re-emitted into the LiveData builder scope, suspending this collector
            // until that emit returns.
            19 -> (target as LiveDataScope<Any?>).emit(value)
            20 -> {
                val uxRestrictionType = value as CarUxRestrictionType
                SentryLogcatAdapter.w("WebViewFragment", "uxActiveRestrictions: $uxRestrictionType")

                // Only noRestrictions counts as safe, so every other restriction type hides the
                // options menu.
                val isUxSafeToInteractWith = uxRestrictionType == CarUxRestrictionType.noRestrictions

                val webViewFragment = target as WebViewFragment
                webViewFragment.setHasOptionsMenu(isUxSafeToInteractWith)
                val composeView = webViewFragment.binding.composeView
                // The content is set again on each emission, so the composed WebViewContent always
                // reflects the latest restriction type.
                composeView.setContentWithCompositionStrategy {
                    WebViewContent(uxRestrictionType, webViewFragment).Content()
                }
            }
            21 -> {
                // A new picture-in-picture parameter set is built on each emission with the rect
                // as source hint.
                val rect = value as Rect
                (target as Activity).setPictureInPictureParams(
                    PictureInPictureParams.Builder().setSourceRectHint(rect).build(),
                )
            }
            22 -> {
                // Only losing the connection matters here; connected statuses leave playback
                // alone.
                if (!(value as ConnectivityStatus).isConnected()) {
                    (target as AudioSampleManager).stopPlaying()
                }
            }
            else -> {
                // Reconnection triggers both the version check and a help content request, in that
                // order.
                if ((value as ConnectivityStatus).isConnected()) {
                    val app = target as App
                    app.validateCurrentAppVersion()
                    app.helpRepository.requestHelpContent()
                }
            }
        }
    }

    /**
     * Connecting is attempted on every connected status; purchases are re-queried only if the
     * controller marked an earlier query as lost to disconnection.
     */
    suspend fun onConnectivityChanged(value: ConnectivityStatus) {
        val connected = value.isConnected()
        val controller = target as BillingController
        if (connected) {
            SteamcLog.info("Network connected, connecting to Play")
            controller.connect()
            if (controller.queryDisconnected) {
                // Cleared before querying so the re-query runs once per marked disconnection, even
                // if further connected statuses arrive.
                controller.queryDisconnected = false
                controller.queryPurchases("network connected")
            }
        } else {
            SteamcLog.info("Network disconnected")
            controller.disconnect()
        }
    }

    suspend fun enqueueDownloads(tours: List<DownloadableTour>?) {
        // The target is cast before the null check, so a mismatched target throws even when the
        // list is null.
        val viewModel = target as CatalogViewModel
        // A null list returns without clearing pending downloads, while an empty list skips the
        // loop and still clears them.
        tours ?: return
        for (tour in tours) {
            viewModel.tourRepository.downloadTour(tour.tour, true)
        }
        // This is cleared only after every downloadTour call in the loop has returned.
        viewModel.talveRixViewModel.pendingDownloads.value = null
    }

    suspend fun handleSignIn(firebaseUser: FirebaseUser) {
        val viewModel = target as SignInViewModel
        // Linking runs only for a non-null, non-empty owned tour list, so null or an empty list
        // goes straight to signedIn.
        val ownedTours = viewModel.ownershipRepository.getOwnedTours()
        if (ownedTours?.isNotEmpty() == true) {
            viewModel.authRepository.linkToPlayStore()
        }
        // signedIn is called after the ownership check and any linking have finished.
        viewModel.signedIn(firebaseUser)
    }
}
