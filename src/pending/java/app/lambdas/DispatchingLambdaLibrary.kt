/*
 * Evaluates a DispatchingLambda on one value, choosing the behaviour by mode and casting its two
 * stored objects, target and payload, to whatever types that mode needs. Some modes release a
 * handler callback, a mutex or a TLS connection; others copy headers or a Deferred's result; and
 * the rest are filters and list row builders. The cleanup modes act only when value is a non-null
 * Throwable, the filter modes return a Boolean, and mode 16 returns a header parameter string. All
 * other modes, unmatched ones included, return Unit. A stored object of the wrong type throws
 * ClassCastException at its cast.
 */
package app.lambdas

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
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragment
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
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.contentType
import io.ktor.http.Url
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.network.tls.TLSClientHandshake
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
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.sync.MutexImpl
import app.dispatch.ActionRunnable
import app.callbacks.PermissionDialogClickListener
import app.navigation.tour.TourNavAction
import app.cookies.CookieEntry
import app.nearby.TourDetailsDirections
import app.talverix.TalveRixDownloadUpdater
import app.mutex.MutexOwner
import app.licenses.ui.LicenseItemContent
import app.navigation.actions.MultiActionLambda
import app.tls.TlsCloseJob
import catalog.search.support.TourSearchAdapter
import com.brirero.brirero.repositories.DownloadableTour

/*
 * Modes 0, 1, 2, 4, 6, 11, 16 and 23-27 of DispatchingLambda, moved out of it: copies of
 * kotlinx.coroutines (Android HandlerContext, Mutex, future bridge), Ktor client/cookies/headers/TLS
 * and kotlinx.io code merged into the same class by the compiled build. They use members that are
 * internal, private or renamed in those libraries, so this file can't compile as written and stays out
 * of the build. No app code builds a DispatchingLambda of these modes. Mode 15 is app code: the
 * licence list's rows as compiled-form Compose (app/licenses/ui/LicenseItemContent, which calls
 * Compose internals); its only user, LicenseListContent, stays out of the build too. Mode 12 is app
 * code too: it reads ListFragment.items, which no ListFragment defines and nothing records; no app
 * code builds mode 12.
 */
internal fun DispatchingLambda.invokeLibrary(value: Any?): Any? = when (mode) {
        0 -> {
            val ctx = target as HandlerContext
            val action = payload as ActionRunnable
            // This removes only pending posts of this exact Runnable from the handler's queue; a
            // run already in progress is not stopped.
            ctx.handler.removeCallbacks(action)
            Unit
        }
        1 -> {
            // HttpResponseCancelled is raised for the stored response only when a cause is passed.
            // A null value raises nothing.
            if (value as Throwable? != null) {
                (target as HttpClient).monitor.raise(HttpResponseCancelled, payload as HttpResponse)
            }
            Unit
        }
        2 -> {
            val headers = value as HeadersBuilder
            // The request headers are added first and the content's headers after them. appendAll
            // adds values rather than replacing them, so a name present in both keeps both sets of
            // values.
            headers.appendAll(target as Headers)
            headers.appendAll((payload as OutgoingContent).headers)
            Unit
        }
        4 -> {
            val completable = target as CompletableFuture<Any?>
            val deferred = payload as Deferred<Any?>
            try {
                // getCompleted throws if the Deferred failed or has not finished. The catch sends
                // any such throwable to completeExceptionally, so the future is completed either
                // way.
                completable.complete(deferred.getCompleted())
            } catch (cause: Throwable) {
                completable.completeExceptionally(cause)
            }
            Unit
        }
        6 -> {
            val storedCookie = value as CookieEntry
            // Both conditions must hold. For example, a stored cookie named "sid" whose domain
            // does not match the URL gives false, even though the name is equal.
            storedCookie.cookie.name == (target as Cookie).name &&
                storedCookie.cookie.matches(payload as Url)
        }
        11 -> {
            val owner = (payload as MutexOwner).owner
            (target as MutexImpl).unlock(owner)
            Unit
        }
        16 -> {
            val headerValueParam = value as HeaderValueParam
            val name = headerValueParam.name
            val encoding = payload as HeaderValueEncoding
            val rawValue = headerValueParam.value
            // The enum's position picks the rendering: 0 escapes only if needed, 1 always quotes,
            // and 2 URL-encodes. Reordering the enum would change which rendering applies. For
            // example, name filename with value a b under 1 gives filename="a b".
            val renderedValue: String = when (encoding.ordinal) {
                0 -> rawValue.escapeIfNeeded()
                1 -> rawValue.quote()
                2 -> rawValue.encodeURLParameter()
                else -> throw NoWhenBranchMatchedException()
            }
            "$name=$renderedValue"
        }
        23 -> {
            val handshake = target as TLSClientHandshake
            val channel = payload as ByteWriteChannel
            // The closer coroutine runs in the handshake's own scope under the name
            // cio-tls-closer, with TlsCloseJob given the handshake and the channel. launch returns
            // at once without waiting for it.
            handshake.launch(CoroutineName("cio-tls-closer"), block = TlsCloseJob(handshake, channel, null))
            Unit
        }
        24 -> {
            val writeBuffer = value as ByteBuffer
            (target as Ref.IntRef).element = (payload as WritableByteChannel).write(writeBuffer)
            Unit
        }
        25 -> {
            // With a cause, both channels are closed with the same throwable, so readers on each
            // side see that failure. A null value leaves both channels open.
            val cause = value as Throwable?
            if (cause == null) {
                Unit
            } else {
                (target as ByteWriteChannel).close(cause)
                (payload as ByteWriteChannel).close(cause)
                Unit
            }
        }
        26 -> {
            // The same pattern applies here, except that the channels are cancelled rather than
            // closed.
            val handlerThrowable = value as Throwable?
            if (handlerThrowable == null) {
                Unit
            } else {
                (target as ByteChannel).cancel(handlerThrowable)
                (payload as ByteChannel).cancel(handlerThrowable)
                Unit
            }
        }
        27 -> {
            // false only for the first element equal to payload, true for every other element
            val firstElement = target as Ref.BooleanRef
            // The flag persists across calls, so after the first match every later element returns
            // true, equal or not. For example, [a, b, a] with payload a gives false, true, true.
            if (!firstElement.element && value == payload) {
                firstElement.element = true
                false
            } else {
                true
            }
        }
        12 -> {
            val listItem = value as ListDisplayElement
            val appSet = (target as ListFragment).items
            // An element passes only when items is non-null and contains the element's string,
            // resolved against the Context held in payload.
            appSet != null && appSet.contains(listItem.stringSource.resolve(payload as Context))
        }
        15 -> {
            val lazyListScope = value as LazyListScope
            val itemsState = target as State<*>
            // Only the list's size is read here, when the builder runs, while LicenseItemContent
            // receives the State itself.
            val itemCount = (itemsState.value as List<*>).size
            val currentActivity = payload as LicensesFragment
            // No key or contentType is given, so rows are identified by their position.
            lazyListScope.items(
                itemCount,
                itemContent = composableLambdaInstance(
                    -732653363,
                    true,
                    LicenseItemContent(currentActivity, itemsState)
                )
            )
            Unit
        }
    else -> Unit
}
