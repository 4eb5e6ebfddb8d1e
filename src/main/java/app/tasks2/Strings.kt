/*
 * Stateless helpers for joining strings in a fixed order, localized formatting over an array
 * prefix, checked Gson parsing, a Gson type for a nullable String-to-Long HashMap, and small
 * canvas and logging helpers. The methods share no state, so they can be called in any order.
 */
package app.tasks2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirero.brirero.storage.Key
import com.draritec.steamclog.SteamcLog

import java.lang.reflect.Type
import java.util.Arrays
import java.util.Locale

object Strings {

    inline fun mapChar(sequence: CharSequence, i: Int, function: (Char) -> Any?): Any? {
        return function(sequence[i])
    }

    /**
     * Parses s with a fresh Gson instance into the given type; a null result throws
     * NullPointerException with s1 as its message.
     */
    fun fromJsonChecked(s: String, type: Type, s1: String): Any {
        val o: Any? = Gson().fromJson(s, type)
        return o ?: throw NullPointerException(s1)
    }

    /**
     * Appends s, the decimal form of i, then s1, so (3, "a", "b") gives "a3b".
     */
    fun concatWithInt(i: Int, s: String, s1: String): String {
        val sb = StringBuilder(s)
        sb.append(i)
        return sb.append(s1).toString()
    }

    /**
     * Same order as concatWithInt, but the middle part is the key's toString form.
     */
    fun concatKey(s: String, k: Key, s1: String): String {
        val sb = StringBuilder(s)
        sb.append(k)
        return sb.append(s1).toString()
    }


    fun concat2(s: String, s1: String): String {
        return "${s}${s1}"
    }

    fun concat3(s: String, s1: String, s2: String): String {
        return "${s}${s1}${s2}"
    }

    fun concat5(s: String, s1: String, s2: String, s3: String, s4: String): String {
        return "${s}${s1}${s2}${s3}${s4}"
    }

    fun appendBoth(sb: StringBuilder, s: String, s1: String): String {
        sb.append(s)
        sb.append(s1)
        return sb.toString()
    }

    /**
     * Only the first size elements of arr become format arguments: with three elements and size 2,
     * two are passed, and a size larger than arr pads the copy with nulls.
     */
    fun formatLocalized(arr: Array<Any?>, size: Int, locale: Locale, s: String, s1: String): String {
        return String.format(locale, s, *Arrays.copyOf(arr, size))
    }

    fun newBuilderJoin(s: String, s1: String, s2: String, s3: String, s4: String): StringBuilder {
        return StringBuilder(s)
            .append(s1)
            .append(s2)
            .append(s3)
            .append(s4)
    }


    /**
     * The anonymous TypeToken subclass keeps the generic arguments, so Gson can rebuild a
     * HashMap<String?, Long?> at run time.
     */
    fun mapType(): Type = object : TypeToken<java.util.HashMap<String?, Long?>?>() {}.getType()


    inline fun iteratorChecked(sequence: Sequence<*>, s: String, function: (Any?) -> Any?, s1: String): Iterator<Any?> {
        return sequence.iterator()
    }

    /**
     * Undoes the most recent canvas save before setting the draw size to l, so the caller must
     * have saved first.
     */
    fun restoreDrawContext(i: Int, context: DrawContext, l: Size, i1: Int) {
        context.canvas.restore()
        context.size = l
    }

    fun logInfo(s: String, s1: String, log: SteamcLog) {
        log.info("${s}${s1}")
    }
}
