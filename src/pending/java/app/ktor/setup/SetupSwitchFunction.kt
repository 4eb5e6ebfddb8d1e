/*
 * Holds many small functions in one class: the caseIndex given at construction picks which branch
 * invoke runs, and it never changes afterward. Each branch casts its argument to the type it
 * expects, so passing the wrong type throws ClassCastException. Many branches only check that cast
 * and return Unit. The other branches look up serializers, build a JSON descriptor, format entries
 * and URL parameters, reshape pairs and test characters.
 */
package app.ktor.setup

import com.brirero.brirero.scenes.other.ListFragment
import com.draritec.debugmenu.generated.n_2
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.events.EventDefinition
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.RangeUnits
import io.ktor.http.URLBuilder
import io.ktor.http.encodeURLParameter
import io.ktor.http.encodeURLParameterValue
import io.ktor.http.isDelimiter
import io.ktor.http.isNonDelimiter
import io.ktor.util.internal.LockFreeLinkedListHead
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.defer
import kotlinx.serialization.json.internal.printQuoted
import kotlinx.serialization.serializerOrNull
import ui.InitializerFunction

// Bodies of several small lambdas, selected by caseIndex.
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@OptIn(InternalSerializationApi::class)
class SetupSwitchFunction(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Returns Unit, a serializer or null, a String, a Pair, a Boolean or a list head, depending on
     * caseIndex. Callers must cast the result to the type their case produces.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Cases 0 to 9 and 13 to 17 do the same thing: they check the receiver's type and
            // return Unit without touching it.
            0 -> { // HttpRequestBuilder.() -> Unit
                value as HttpRequestBuilder
                Unit
            }

            1 -> {
                value as HttpRequestBuilder
                Unit
            }

            2 -> {
                value as HttpRequestBuilder
                Unit
            }

            3 -> {
                value as HttpRequestBuilder
                Unit
            }

            4 -> {
                value as HttpRequestBuilder
                Unit
            }

            5 -> {
                value as HttpRequestBuilder
                Unit
            }

            6 -> {
                value as HttpRequestBuilder
                Unit
            }

            7 -> {
                value as HttpRequestBuilder
                Unit
            }

            8 -> { // URLBuilder.() -> Unit
                value as URLBuilder
                Unit
            }

            9 -> {
                value as URLBuilder
                Unit
            }

            10 -> { // KClass<Any> -> KSerializer<out Any>?
                val kClass = value as KClass<Any>
                // The generated serializer comes first. An interface with no serializer gets a
                // PolymorphicSerializer, and any other class without one yields null.
                kClass.serializerOrNull() ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
            }

            11 -> { // KClass<Any> -> KSerializer<Any?>?
                val kClass = value as KClass<Any>
                (kClass.serializerOrNull() ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null)?.nullable
            }

            12 -> { // ListFragment -> Unit
                value as ListFragment
                // runBlocking blocks the calling thread until the suspend block returned by n_2
                // finishes. The ListFragment is only cast here and is not passed to that block.
                runBlocking(n_2(2, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }

            13 -> { // HttpRequestBuilder.() -> Unit
                value as HttpRequestBuilder
                Unit
            }

            14 -> { // HttpRequestBuilder.() -> Unit
                value as HttpRequestBuilder
                Unit
            }

            15 -> {
                value as ClassSerialDescriptorBuilder
                Unit
            }

            16 -> {
                value as ClassSerialDescriptorBuilder
                Unit
            }

            17 -> {
                value as HeadersBuilder
                Unit
            }

            18 -> { // ClassSerialDescriptorBuilder.() -> Unit
                val receiver = value as ClassSerialDescriptorBuilder
                // The elements are added in order, so they get indices 0 to 4 in the descriptor.
                // defer postpones building each element's descriptor until it is first needed.
                receiver.element("JsonPrimitive", defer(InitializerFunction(21)))
                receiver.element("JsonNull", defer(InitializerFunction(22)))
                receiver.element("JsonLiteral", defer(InitializerFunction(23)))
                receiver.element("JsonObject", defer(InitializerFunction(24)))
                receiver.element("JsonArray", defer(InitializerFunction(25)))
                Unit
            }

            19 -> { // Map.Entry<String, JsonElement>.() -> String
                val entry = value as Map.Entry<String, JsonElement>
                val out = StringBuilder()
                // printQuoted writes the key in quotes with escapes, and the value is appended
                // through its toString. For example, key a with value 1 gives "a":1.
                out.printQuoted(entry.key)
                out.append(':')
                out.append(entry.value)
                out.toString()
            }

            20 -> { // EventDefinition<*> -> LockFreeLinkedListHead
                value as EventDefinition<*>
                // A new, empty list head is created on every call; the event definition itself is
                // only cast.
                LockFreeLinkedListHead()
            }

            21 -> {
                (value as Char).isDelimiter()
            }

            22 -> {
                (value as Char).isNonDelimiter()
            }

            23 -> {
                (value as Char).isNonDelimiter()
            }

            24 -> {
                (value as Char).isDelimiter()
            }

            25 -> {
                // A group that did not match becomes an empty string, so the pair is never null.
                val find = value as MatchResult
                (find.groups[2]?.value.orEmpty() to find.groups[4]?.value.orEmpty())
            }

            26 -> {
                val cookie = value as Pair<String, String>
                val cookieValue = cookie.second
                // Quotes are stripped only when both ends have one. For example, ("k", "\"v\"")
                // becomes ("k", "v"). A lone quote character stays as it is, because
                // removeSurrounding needs room for both the prefix and the suffix.
                if (cookieValue.startsWith("\"") && cookieValue.endsWith("\"")) {
                    cookie.copy(second = cookieValue.removeSurrounding("\""))
                } else cookie
            }

            27 -> { // Pair<String, ContentType> -> Pair<ContentType, String>
                val (extension, contentType) = value as Pair<String, ContentType>
                contentType to extension
            }

            28 -> { // Pair<String, Any?>.() -> String
                // The key is encoded with spaces as plus signs. A null value gives the bare key,
                // so ("q", null) becomes q, while ("a b", 1) becomes a+b=1.
                val (key, value) = value as Pair<String, Any?>
                buildString {
                    append(key.encodeURLParameter(spaceToPlus = true))
                    if (value != null) {
                        append("=")
                        append(value.toString().encodeURLParameterValue())
                    }
                }
            }

            else -> value as String == RangeUnits.Bytes.unitToken
        }
    }
}
