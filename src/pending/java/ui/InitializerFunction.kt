/*
 * Returns one of several initial values, chosen by index, as a no-argument function. Indices 0–28
 * give Unit or false, new empty collections, a file-system provider, a byte channel, JSON and enum
 * serializer descriptors, or a case-insensitive MIME map. Index 10 throws and index 11 blocks on a
 * coroutine. Any other index groups the mime pairs after mapping them through IndexedLambda(27).
 */
package ui

import com.draritec.debugmenu.generated.GlobalMenuOpener
import io.ktor.http.ContentType
import io.ktor.http.CookieEncoding
import io.ktor.http.groupByPairs
import io.ktor.http.mimes
import io.ktor.util.caseInsensitiveMap
import io.ktor.utils.io.ByteChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.io.files.`FileSystemJvmKt$mover$2$1`
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer
import lambdas.IndexedLambda
import nio.NioFileSystemProvider
import serializers.JsonContentSerializer

// Each index selects one of the merged initializer bodies.
class InitializerFunction(val index: Int) : () -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    return when (index) {
      0 -> Unit
      1 -> Unit
      2 -> Unit
      3 -> false
      4 -> Unit
      5 -> Unit
      6 -> Unit
      7 -> {
        // Uses the NIO implementation where java.nio.file is available.
        try {
          // Class.forName throws ClassNotFoundException when java.nio.file is absent, and that
          // selects the fallback below.
          Class.forName("java.nio.file.Files")
          NioFileSystemProvider()
        } catch (e: ClassNotFoundException) {
          `FileSystemJvmKt$mover$2$1`()
        }
      }
      // false turns off automatic flushing, so written bytes wait for an explicit flush.
      8 -> ByteChannel(false)
      9 -> LinkedHashMap<Any?, Any?>()
      // Index 10 always throws and never returns a value.
      10 -> throw SerializationException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory")
      11 -> {
        // Blocks the calling thread until the GlobalMenuOpener coroutine finishes. Its result is
        // discarded and Unit is returned.
        runBlocking(block = GlobalMenuOpener(2, null) as suspend CoroutineScope.() -> Any?)
        Unit
      }
      12 -> Unit
      13 -> Unit
      14 -> Unit
      15 -> Unit
      16 -> Unit
      17 -> Unit
      18 -> Unit
      19 -> Unit
      20 -> ArrayList<Any?>()
      21 -> JsonPrimitiveSerializer.descriptor
      22 -> JsonNullSerializer.descriptor
      23 -> JsonContentSerializer.descriptor
      24 -> JsonObjectSerializer.descriptor
      25 -> JsonArraySerializer.descriptor
      26 -> createSimpleEnumSerializer("io.ktor.http.CookieEncoding", CookieEncoding.values())
      27 -> LinkedHashMapSerializer(StringSerializer, StringSerializer.nullable)
      28 -> {
        val map = caseInsensitiveMap<List<ContentType>>()
        // groupByPairs collects the mime pairs into lists keyed by first element. The
        // case-insensitive map then matches keys that differ only in letter case.
        map.putAll(mimes.asSequence().groupByPairs())
        map
      }
      else -> mimes.asSequence()
        .map(IndexedLambda(27) as (Pair<String, ContentType>) -> Pair<Any?, Any?>)
        .groupByPairs()
    }
  }
}
