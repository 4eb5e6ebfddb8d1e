/*
 * Runs one small action of a MultiActionLambda, chosen by its id. Each branch casts the stored
 * target and the single argument to the types that kind needs, then acts on them. The kinds cover
 * a JSON tree encoder, a reference holder, percent-encoding, content-type pairs, multipart
 * headers, a Compose list, TLS record writing and signing, channel shutdown, and type-projection
 * text. Most kinds return Unit; kinds 4, 5 and 6 and the else branch return values the caller
 * uses.
 */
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

/*
 * Kinds 1-8, 17-23, 26-28 and the last branch of MultiActionLambda, moved out of it: copies of Ktor's
 * TLS, CIO and multipart code, kotlinx.io, kotlinx.serialization's tree encoder and Kotlin reflection's
 * type-projection printing (merged into the same class by the compiled build). They use members that
 * are internal, private or renamed in those libraries, so this file can't compile as written and stays
 * out of the build. Kind 8 is app code: a compiled-form Compose list (app/tour/audio/TourItemLambda) that
 * calls Compose internals; no app code builds a MultiActionLambda of these kinds.
 */
@Suppress("UNCHECKED_CAST")
internal fun MultiActionLambda.invokeLibrary(arg: Any?): Any? {
        // Any id not listed falls to the else branch, which casts the argument to KTypeProjection,
        // so an unknown id with another argument type throws ClassCastException.
        return when (id) {
            1 -> {
                val element = arg as JsonElement
                val encoder = target as TreeEncoder
                // The element is stored under the innermost open tag; an empty tagStack makes
                // last() throw NoSuchElementException.
                encoder.putElement(encoder.tagStack.last(), element)
                Unit
            }
            2 -> {
                val element = arg as JsonElement
                (target as Ref.ObjectRef<JsonElement>).element = element
                Unit
            }
            3 -> {
                // A single byte is percent-encoded and appended, so callers feed a string's bytes
                // one at a time into the shared builder.
                val encoded = (arg as Byte).percentEncode()
                (target as StringBuilder).append(encoded)
                Unit
            }
            4 -> {
                val ext = arg as String
                // Lowercasing uses ASCII-only rules, so the key does not depend on the device
                // locale. The kind returns a Pair of extension and content type.
                ext.toLowerCasePreservingASCIIRules() to (target as ContentType)
            }
            5 -> {
                // The list is only checked by the cast and then ignored; the result is always the
                // target serializer.
                arg as List<*>
                target as KSerializer<*>
            }
            6 -> {
                val index = arg as Int
                // Pairs the shared headers with the given index, so each index gets its own lambda
                // over the same headers.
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
                // Emits a fixed 50 items, each drawn by a TourItemLambda built on the target
                // context.
                scope.items(
                    50,
                    itemContent = composableLambdaInstance(1201587365, true, TourItemLambda(target as Context))
                )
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
                val version = TLSVersion.TLS12
                val handshake = target as TLSClientHandshake
                val config = handshake.config
                val cipherSuites = config.cipherSuites
                // A new 32-byte session id is sent together with the handshake's client seed and
                // the configured cipher suites and server name.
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
                // All remaining bytes of the source are read and fed to the signature, which
                // leaves the source drained.
                val bytes = source.readByteArray()
                (target as Signature).update(bytes)
                Unit
            }
            // The argument is unused; the target header's closeable is closed.
            22 -> {
                (target as SheetHeaderLambda).closeable.close()
                Unit
            }
            23 -> {
                val sink = arg as Sink
                // Writes the IV of the cipher's send side into the sink.
                val iv = (target as CBCCipher).sendCipher.iv
                sink.writeFully(iv)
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
                // A null variance marks a star projection.
                if (projection.variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // A TypeReference renders through asString(true); any other type uses
                    // toString. For example, variance IN with type text T yields "in T".
                    val typeString = (type as? TypeReference)?.asString(true) ?: type.toString()
                    when (projection.variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in $typeString"
                        KVariance.OUT -> "out $typeString"
                        // A null variance was already handled above, so this branch only makes the
                        // when exhaustive.
                        null -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
}
