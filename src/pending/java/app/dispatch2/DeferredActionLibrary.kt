package app.dispatch2

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.namingStrategy
import kotlinx.serialization.json.internal.putJsonNameIndex

/*
 * Kinds 11, 12, 14 and 23 of DeferredAction, moved out of it: copies of kotlinx.serialization's
 * enum descriptor and JSON name index code, of Ktor's Url.encodedPath and of Ktor's CIO engine
 * (merged into the same class by the compiled build). They use members that are internal or
 * private in those libraries, so this file can't compile as written and stays out of the build.
 * No app code builds a DeferredAction of these kinds.
 */
internal fun DeferredAction.invokeLibrary(): Any? = when (kind) {
    11 -> {
        val serializer = receiver as EnumSerializer<*>
        val serialName = argument as String
        // An existing non-null value is returned as is. Otherwise a descriptor is built with
        // one element per enum constant, named after the constant.
        serializer.b ?: run {
            val values: Array<out Enum<*>> = serializer.a
            val descriptor = EnumDescriptor(serialName, values.size)
            values.forEach {
                descriptor.addElement(it.name)
            }
            descriptor
        }
    }
    12 -> {
        val descriptor = receiver as SerialDescriptor
        val json = argument as Json
        val strategy = descriptor.namingStrategy(json)
        val map = LinkedHashMap<String, Int>()
        for (i in 0 until descriptor.elementsCount) {
            // Only names from JsonNames and from the naming strategy are collected. The
            // element's plain name is added only when the strategy returns one.
            var name: String? = null
            val annotations = descriptor.getElementAnnotations(i)
            for (annotation in annotations) {
                if (annotation is JsonNames) {
                    // All JsonNames values are added at once, so the loop stops after the
                    // first match. Example: JsonNames("a", "b") on element 0 adds a→0 and b→0.
                    val singleNames = annotations.filterIsInstance<JsonNames>().singleOrNull()
                    singleNames?.names?.forEach { rawName -> map.putJsonNameIndex(descriptor, rawName, i) }
                    break
                }
            }
            if (strategy != null) {
                name = strategy.serialNameForJson(descriptor, i, descriptor.getElementName(i))
            }
            if (name != null) map.putJsonNameIndex(descriptor, name, i)
        }
        // An empty map is replaced by emptyMap, so elements without extra names do not keep an
        // allocated map.
        if (map.isEmpty()) emptyMap<String, Int>() else map
    }
    14 -> {
        val pathSegments = receiver as List<String>
        val url = argument as io.ktor.http.Url
        // Returns "" when there are no path segments or no '/' after the start offset.
        // Otherwise the result ends before the first '?' or '#', or runs to the end of the
        // string.
        if (pathSegments.isEmpty()) ""
        else {
            val start = url.h.indexOf('/', url.l.a.length + 3)
            if (start == -1) ""
            else {
                val end = url.h.indexOfAny(charArrayOf('?', '#'), start)
                if (end == -1) url.h.substring(start) else url.h.substring(start, end)
            }
        }
    }
    23 -> {
        val engine = receiver as io.ktor.client.engine.cio.CIOEngine
        val closedCallback = argument as String
        engine.f.remove(closedCallback)
        Unit
    }
    else -> Unit
}
