package app.navigation.actions

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.net.multipart.MultipartHeaderLambda
import app.tour.audio.TourItemLambda
import com.brirero.brirero.scenes.pre_tour.TermsPromptFragment
import com.brirero.brirero.scenes.tour.composables.TourAudioPlayer
import com.brirero.brirero.services.BaseService
import com.brirero.brirero.services.HelpV2Service
import com.brirero.brirero.services.PurchaseV2Service
import com.brirero.brirero.services.StoreUserService
import com.brirero.brirero.services.UserService
import com.brirero.brirero.services.VoucherV2Service
import com.brirero.brirero.utilities.TourAudioDelegate
import com.brirero.brirero.utilities.TourAudioService
import com.draritec.steamclog.SteamcLog
import encoding.TreeEncoder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.cio.MultipartEvent
import io.ktor.http.cio.Response
import io.ktor.http.percentEncode
import io.ktor.network.tls.CertificateAndKey
import io.ktor.network.tls.TLSClientHandshake
import io.ktor.network.tls.TLSVersion
import io.ktor.network.tls.cipher.CBCCipher
import io.ktor.network.tls.writeTLSCertificates
import io.ktor.network.tls.writeTLSClientHello
import io.ktor.util.toLowerCasePreservingASCIIRules
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.cancel
import io.ktor.utils.io.close
import io.ktor.utils.io.core.writeFully
import io.ktor.utils.io.core.writePacket
import java.security.Signature
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.io.Buffer
import kotlinx.io.Sink
import kotlinx.io.Source
import kotlinx.io.readByteArray
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import ui.SheetHeaderLambda
import util.MathUtils

/**
 * Shared single-argument callback; [id] picks the action that runs against [target].
 */
class MultiActionLambda(@JvmField val target: Any?, @JvmField val id: Int) : (Any?) -> Any? {

    /**
     * Each id expects one fixed pair of types for arg and target, and the casts are unchecked, so
     * a mismatched pair throws ClassCastException. Every branch returns a value, which is Unit for
     * side-effect actions.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (id) {
            0 -> {
                val directions = arg as NavDirections
                (target as TermsPromptFragment).findNavController().navigate(directions)
                Unit
            }
            1 -> {
                val element = arg as JsonElement
                val encoder = target as TreeEncoder
                // The element is stored under the tag on top of the encoder's tag stack. An empty
                // stack makes last() throw NoSuchElementException.
                encoder.putElement(encoder.tagStack.last(), element)
                Unit
            }
            2 -> {
                val element = arg as JsonElement
                (target as Ref.ObjectRef<JsonElement>).element = element
                Unit
            }
            3 -> {
                // Bytes are percent-encoded and appended one at a time, in the order they arrive.
                val encoded = (arg as Byte).percentEncode()
                (target as StringBuilder).append(encoded)
                Unit
            }
            4 -> {
                val ext = arg as String
                // Only ASCII letters are lowercased, so non-ASCII characters in the extension are
                // kept as they are.
                ext.toLowerCasePreservingASCIIRules() to (target as ContentType)
            }
            5 -> {
                // The list is only type-checked. The result is always the target serializer.
                arg as List<*>
                target as KSerializer<*>
            }
            6 -> {
                val index = arg as Int
                // Returns a new callback bound to these headers and this index, without running
                // it.
                MultipartHeaderLambda(target as CIOHeaders, index)
            }
            7 -> {
                val cause = arg as Throwable?
                if (cause != null) {
                    (target as MultipartEvent.MultipartPart).headers.getCompleted().release()
                }
                Unit
            }
            8 -> {
                val scope = arg as LazyListScope
                // The item count is fixed at 50, whatever the context.
                scope.items(
                    50,
                    itemContent = composableLambdaInstance(1201587365, true, TourItemLambda(target as Context))
                )
                Unit
            }
            9 -> {
                arg as Density
                // The Density argument is unused. Only the vertical offset moves, rounded from the
                // swipe state, and x is always 0.
                IntOffset(0, MathUtils.roundToInt((target as SwipeableState<*>).offset.value))
            }
            10 -> {
                val position = arg as Float
                (target as TourAudioPlayer).onSeek.invoke(position)
                Unit
            }
            11 -> {
                val headers = arg as HeadersBuilder
                val value = (target as BaseService).authKey
                // authKey bytes are decoded as UTF-8 on every request. Branches 12, 13, 14 and 16
                // do the same for other service types.
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            12 -> {
                val headers = arg as HeadersBuilder
                val value = (target as HelpV2Service).authKey
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            13 -> {
                val headers = arg as HeadersBuilder
                val value = (target as PurchaseV2Service).authKey
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            14 -> {
                val headers = arg as HeadersBuilder
                val value = (target as StoreUserService).authKey
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            15 -> {
                val builder = arg as HttpRequestBuilder
                val service = target as UserService
                // This reuses branch 11, which casts the target to BaseService, so the UserService
                // passed here must be a BaseService.
                builder.headers(MultiActionLambda(service, 11) as HeadersBuilder.() -> Unit)
                Unit
            }
            16 -> {
                val headers = arg as HeadersBuilder
                val value = (target as VoucherV2Service).authKey
                headers.append("auth", String(value, Charsets.UTF_8))
                Unit
            }
            17 -> {
                val sink = arg as Sink
                val key = target as CertificateAndKey?
                val chain: Array<X509Certificate> = key?.certificateChain ?: arrayOf()
                sink.writeTLSCertificates(chain)
                Unit
            }
            18 -> {
                val sink = arg as Sink
                sink.writePacket(target as Buffer)
                Unit
            }
            19 -> {
                val sink = arg as Sink
                // The version is always TLS 1.2, whatever the config holds.
                val version = TLSVersion.TLS12
                val handshake = target as TLSClientHandshake
                val config = handshake.config
                val cipherSuites = config.cipherSuites
                // A new 32-byte session id array is built on each call.
                val sessionId = ByteArray(32)
                sink.writeTLSClientHello(version, cipherSuites, handshake.clientSeed, sessionId, config.serverName)
                Unit
            }
            20 -> {
                val sink = arg as Sink
                sink.writePacket(target as Source)
                Unit
            }
            21 -> {
                val source = arg as Source
                // Reads all remaining bytes, consuming the source, before feeding the signature.
                val bytes = source.readByteArray()
                (target as Signature).update(bytes)
                Unit
            }
            22 -> {
                (target as SheetHeaderLambda).closeable.close()
                Unit
            }
            23 -> {
                val sink = arg as Sink
                val iv = (target as CBCCipher).sendCipher.iv
                sink.writeFully(iv)
                Unit
            }
            24 -> {
                val active = arg as Boolean
                // The log line runs even when there is no delegate. A null delegate drops the
                // update.
                SteamcLog.info("Audio state changed")
                val delegate: TourAudioDelegate? = (target as TourAudioService).delegate
                delegate?.updateState(active)
                Unit
            }
            25 -> {
                val view = arg as View
                (target as View.OnClickListener).onClick(view)
                Unit
            }
            26 -> {
                val response = target as Response
                (arg as HeadersBuilder).appendAll(CIOHeaders(response.headers))
                response.headers.release()
                Unit
            }
            27 -> {
                (target as ByteReadChannel).cancel()
                Unit
            }
            28 -> {
                val cause = arg as Throwable?
                (target as ByteWriteChannel).close(cause)
                Unit
            }
            else -> {
                val projection = arg as KTypeProjection
                // A null variance is a star projection.
                if (projection.variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // TypeReference renders through asString(true). Any other type falls back to
                    // toString().
                    val typeString = (type as? TypeReference)?.asString(true) ?: type.toString()
                    when (projection.variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in $typeString"
                        KVariance.OUT -> "out $typeString"
                        // Unreachable because null is handled above. It is kept so the when stays
                        // exhaustive.
                        null -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}
