/*
 * Implements a one-argument function whose behavior is chosen by the integer kind fixed at
 * construction. Each kind casts its three stored arguments and the call argument to the types it
 * expects. Kind 1 adds buttons to an AlertDialog.Builder for a failed download, kind 3 turns a
 * Result into a location-update request or an error, kind 6 fills a Ktor HttpRequestBuilder with a
 * JSON body, and any other kind enqueues a DownloadManager request and records it. Types are not
 * checked at construction, so a kind paired with the wrong argument types or order throws
 * ClassCastException only when invoke runs.
 */
package app.cache

import com.brirero.brirero.R
import app.callbacks.DialogClickListener
import app.callbacks.DialogDismissClick
import app.talverix.FailedDownloadClickListener
import app.navigation.actions.MultiActionLambda
import android.app.DownloadManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.scenes.tour.LocationViewModel
import com.brirero.brirero.services.StoreUserIdRequest
import com.brirero.brirero.services.StoreUserService
import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.isSettingsChangeUnavailable
import com.draritec.steamclog.SteamcLog
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.InternalAPI
import kotlinx.coroutines.ExperimentalCoroutinesApi

// Shared body for several lambdas; [kind] selects which one runs.
class DispatchFunction(val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?,  val kind: Int): Function1<Any?, Any> {

    /**
     * Stores highlights in firstArg, onItemClick in secondArg and selectedIndex in thirdArg, so
     * the parameter order differs from the slot order; kind is fixed at 4.
     */
    constructor(highlights: List<*>, selectedIndex: MutableState<*>, onItemClick: Function1<*, *>)
            : this(highlights, onItemClick, selectedIndex, kind=4)

    @OptIn(ExperimentalCoroutinesApi::class, InternalAPI::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        // Each kind reads its own arguments. Kind 0 returns a String; every other kind returns
        // Unit. Any kind above 7 runs the else branch. Kinds 0, 2, 5 and 7 (library code merged
        // into this class) and kind 4 (the tour highlights list in compiled-form Compose) are in
        // DispatchFunctionLibrary.kt, outside the build.
        when (kind) {
            1 -> {
                val builder = p1 as AlertDialog.Builder
                val fragment = this.firstArg as TalveRixFragment
                // The cancel button is added for every failure reason, so the dialog always has at
                // least this button.
                builder.setNegativeButton(fragment.getString(R.string.more_dialog_cancel), DialogDismissClick(10))
                val download = this.secondArg as FailedDownload
                // Chooses the positive button from the failure reason. No-storage, unknown and
                // metadata-unzip failures get none. HTTP, unstable-network and already-exists
                // failures get retry. Insufficient space gets a free-space action that uses
                // thirdArg as its Context. Tour-unzip failures depend on their flag.
                when (val reason = download.failureReason) {
                    is FailedDownloadReason.noStorageDevice,
                    is FailedDownloadReason.unknownError,
                    is FailedDownloadReason.metadataUnzipError -> Unit
                    is FailedDownloadReason.httpError,
                    is FailedDownloadReason.networkUnstable,
                    is FailedDownloadReason.alreadyExists ->
                        builder.setPositiveButton(R.string.download_failed_retry, FailedDownloadClickListener(fragment, download, 0))
                    is FailedDownloadReason.insufficientSpace ->
                        builder.setPositiveButton(R.string.download_failed_free_space, DialogClickListener(this.thirdArg as Context, 2))
                    is FailedDownloadReason.tourUnzipError -> {
                        // When shouldRedownload is false, the dialog keeps only the cancel button.
                        if (reason.shouldRedownload) {
                            builder.setPositiveButton(R.string.download_failed_redownload, FailedDownloadClickListener(fragment, download, 1))
                        }
                    }
                }
            }
            3 -> {
                val result = p1 as Result<*>
                val model = this.firstArg as LocationViewModel
                val activity = this.secondArg as BaseActivity
                val list = this.thirdArg as List<ActivationPoint>
                if (result.isSuccess) {
                    model.requestLocationUpdates(activity, list)
                } else {
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        // This error type still requests updates, as success does; any other error
                        // is logged and shown to the user instead.
                        if (error.isSettingsChangeUnavailable) {
                            model.requestLocationUpdates(activity, list)
                        } else {
                            SteamcLog.error("Failed  location updates: " + error.errorMessage(), error, null)
                            model.showLocationError(activity)
                        }
                    }
                }
            }
            6 -> {
                val storeUserService: StoreUserService = this.firstArg as StoreUserService
                val transactionId: String = this.secondArg as String
                val appId: String = this.thirdArg as String

                val request: StoreUserIdRequest = StoreUserIdRequest(
                    transactionId,
                    appId)

                (p1 as HttpRequestBuilder).apply {
                    contentType(ContentType.Application.Json)
                    // Header values come from applying MultiActionLambda kind 14, built with the
                    // service, to the headers builder.
                    headers { MultiActionLambda(storeUserService, 14)(this) }
                    this.body = request
                    // Body is assigned raw, so bodyType carries the static StoreUserIdRequest type
                    // that serialization needs to pick the right serializer.
                    this.bodyType = typeInfo<StoreUserIdRequest>()
                }
            }
            else -> {
                val downloads = p1 as MutableSet<OngoingDownload>
                val manager = this.secondArg as DownloadManager
                val request = this.thirdArg as DownloadManager.Request
                // enqueue runs first, so the set gains an entry only after DownloadManager accepts
                // the request and returns its id; that id is stored with the tour model.
                val id = manager.enqueue(request)
                val model = this.firstArg as OwnedTourModel
                downloads.add(
                    OngoingDownload(
                        model,
                        id
                    )
                )
            }
        }

        return Unit
    }
}
