/*
 * Runs one call of a DispatchFunction, choosing the work by its kind and casting the call's
 * argument and the stored firstArg, secondArg and thirdArg to the types that kind needs. The
 * branches fill a lazy list with highlight rows, look up one request header's value, pass a
 * finished Deferred's outcome on to a Play-services task, drain a ByteBuffer into a channel under
 * an optional Timeout, and write a TLS signature block. Only kind 0 returns a value of its own.
 * Every other kind, and any unmatched kind, returns Unit. A stored argument of the wrong type
 * throws ClassCastException at its cast.
 */
package app.cache

import app.callbacks.DialogClickListener
import app.callbacks.DialogDismissClick
import app.talverix.FailedDownloadClickListener
import app.navigation.actions.MultiActionLambda
import android.app.DownloadManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.scenes.BaseActivity
import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment
import com.brirero.brirero.scenes.tour.HighlightsItemContent
import com.brirero.brirero.scenes.tour.HighlightsKeyFunction
import com.brirero.brirero.scenes.tour.LocationViewModel
import com.brirero.brirero.services.StoreUserIdRequest
import com.brirero.brirero.services.StoreUserService
import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.isSettingsChangeUnavailable
import com.draritec.steamclog.SteamcLog
import io.ktor.client.engine.KTOR_DEFAULT_USER_AGENT
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.content.OutgoingContent
import io.ktor.network.tls.TLSClientHandshake
import io.ktor.network.tls.extensions.HashAndSign
import io.ktor.network.util.Timeout
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.core.preview
import io.ktor.utils.io.core.writeFully
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.security.Signature
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.io.Sink

/*
 * Kinds 0, 2, 5 and 7 of DispatchFunction, moved out of it: copies of Ktor's content and CIO/TLS
 * code and of kotlinx.coroutines' Play-services task bridge (merged into the same class by the
 * compiled build). They use members that are internal, private or renamed in those libraries, so
 * this file can't compile as written and stays out of the build. No app code builds a
 * DispatchFunction of these kinds. Kind 4 is app code: the tour highlights list in compiled-form
 * Compose, built by the 3-argument constructor from app/tour/HighlightsSheetContent; it needs
 * scenes/tour HighlightsKeyFunction and HighlightsItemContent, which are in no file, and Compose's
 * composableLambdaInstance. It belongs back in DispatchFunction once those exist.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
internal fun DispatchFunction.invokeLibrary(p1: Any?): Any {
    when (kind) {
        4 -> {
            val scope = p1 as LazyListScope
            val selectedIndex = this.thirdArg as MutableState<Int>
            // Every run of this list builder resets the shared selection state to -1 before any
            // row is emitted, so each rebuild starts from that value rather than from the last
            // index stored.
            selectedIndex.value = -1
            val highlights = this.firstArg as List<Any?>
            val onItemClick = this.secondArg as Function1<*, *>
            // The arguments fill count, key, contentType and itemContent in that order. The null
            // key leaves rows identified by position, and HighlightsKeyFunction fills the
            // contentType slot. Each row's content gets the highlights, the click callback and the
            // same selection state.
            scope.items(
                highlights.size,
                null,
                HighlightsKeyFunction(highlights),
                composableLambdaInstance(
                    -1091073711,
                    true,
                    HighlightsItemContent(highlights, onItemClick, highlights, selectedIndex)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
        }
        0 -> {
            val header = p1 as String
            val content = this.firstArg as OutgoingContent
            when (header) {
                // The length comes from the content object, not from its headers. When the size is
                // unknown (null), the result is an empty string rather than a missing value.
                HttpHeaders.ContentLength -> {
                    val contentLength = content.contentLength
                    return (contentLength?.toString() ?: "")
                }
                // The content type is handled the same way: a null content type becomes an empty
                // string.
                HttpHeaders.ContentType -> {
                    val contentType = content.contentType
                    return (contentType?.toString() ?: "")
                }
                HttpHeaders.UserAgent -> {
                    val ua_a = content.headers[HttpHeaders.UserAgent]
                    // The content's own header wins. Only when it is absent is secondArg's lookup
                    // asked, and if both give null, Ktor's default agent string is used.
                    val ua_b = ua_a ?: (this.secondArg as Function1<String, String?>)("User-Agent")
                    return ua_b ?: KTOR_DEFAULT_USER_AGENT
                }
                else -> {
                    // The thirdArg lookup is asked only when the content's headers have no entry
                    // for the name, and a header absent from both becomes an empty list. For
                    // example, ["a", "b"] is joined to "a;b", and an empty list gives "".
                    val values = content.headers.getAll(header)
                        ?: (this.thirdArg as Function1<String, List<String>?>).invoke(header)
                        ?: emptyList()
                    return values.joinToString(";")
                }
            }
        }
        2 -> {
            // A CancellationException cancels the token source and leaves the task untouched. Any
            // other cause, including null, copies the Deferred's outcome into the
            // TaskCompletionSource.
            val cause = p1 as Throwable?
            if (cause is CancellationException) {
                (this.firstArg as CancellationTokenSource).cancel()
            } else {
                val deferred = this.secondArg as Deferred<Any?>
                // getCompletionExceptionOrNull and getCompleted both throw if the Deferred has not
                // finished, so this kind must only run after it completes.
                val completionException = deferred.getCompletionExceptionOrNull()
                val source = this.thirdArg as TaskCompletionSource<Any?>
                if (completionException == null) {
                    source.setResult(deferred.getCompleted())
                } else {
                    // setException accepts only Exception, so any other Throwable, such as an
                    // Error, is wrapped in RuntimeExecutionException.
                    source.setException(
                        completionException as? Exception ?: RuntimeExecutionException(completionException)
                    )
                }
            }
        }
        5 -> {
            val buf: ByteBuffer = p1 as ByteBuffer
            // The outer loop repeats until the buffer has no bytes left, and each pass runs the
            // inner write loop below.
            while (buf.hasRemaining()) {
                val timeoutHandler = this.firstArg as Timeout?
                val finalCount = this.secondArg as Ref.IntRef
                val ch = this.thirdArg as WritableByteChannel
                if (timeoutHandler == null) {
                    do {
                        // finalCount holds the byte count of the latest write only, not a running
                        // total. The inner loop ends when the buffer empties or a write moves zero
                        // bytes.
                        finalCount.element = ch.write(buf)
                    } while (buf.hasRemaining() && finalCount.element > 0)
                } else {
                    // The timeout is started before the writes and stopped in finally, so it is
                    // stopped even when write throws.
                    timeoutHandler.start()
                    try {
                        do {
                            finalCount.element = ch.write(buf)
                        } while (buf.hasRemaining() && finalCount.element > 0)
                    } finally {
                        timeoutHandler.stop()
                    }
                }
            }

        }
        7 -> {
            val output = p1 as Sink
            val algorithmInfo = this.firstArg as HashAndSign
            // The layout is one byte for the hash code, one byte for the sign code, a two-byte
            // length, then the signature bytes. For example, a 256-byte signature gets the length
            // bytes 01 00.
            output.writeByte(algorithmInfo.hash.code.toByte())
            output.writeByte(algorithmInfo.sign.code.toByte())
            val serverData = (this.secondArg as TLSClientHandshake).d
            val signature: Signature = this.thirdArg as Signature

            // preview hands the lambda a copy of serverData to read without consuming the
            // original. The lambda gets the same Signature whose sign() is called next.
            serverData.preview(MultiActionLambda(signature, 21))

            // In java.security, sign() also resets the Signature to its state after initSign, so
            // the object can sign again.
            val data = signature.sign()!!
            output.writeShort(data.size.toShort())
            output.writeFully(data)
        }
    }
    // Kind 0 returns from inside its own branches, so only the other kinds reach this line.
    return Unit
}
