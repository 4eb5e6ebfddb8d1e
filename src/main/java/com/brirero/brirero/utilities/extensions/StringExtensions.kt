package com.brirero.brirero.utilities.extensions

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.math.min

/**
 * Usage:
 * ```
 * val boldedText = "This text will be bolded in the middle".boldSubstring("middle")
 * val bolded2 = SpannableStringBuilder("Another bolded string").boldSubstring("bolded")
 * ```
 * */
infix fun String.boldSubstring(subString: String): SpannableStringBuilder {
    // Only the first occurrence of subString is bolded, and matching is case-sensitive.
    val spanStr = SpannableStringBuilder(this)
    return spanStr.boldSubstring(subString)
}

infix fun SpannableStringBuilder.boldSubstring(subString: String): SpannableStringBuilder {
    val start = indexOf(subString)

    // Text that doesn't contain subString is returned unchanged, with no span added.
    if (start == -1) return this

    val end = start + subString.length
    setSpan(
        StyleSpan(Typeface.BOLD),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

fun String.addingSubPath(subPath: String): String = directoryString() + "/" + subPath
fun String.directoryString() = removeSuffix("/")

fun String.matchesVersion(minSupported: String): Boolean {
    // An exact string match counts as supported, even for values the numeric loop below can't
    // read.
    if (minSupported == this) return true

    // Non-digit characters are stripped from each part, so "2.13.1-beta" becomes 2, 13, 1.
    val original = split(".").map { s -> s.filter { it.isDigit() } }
    val supported = minSupported.split(".").map { s -> s.filter { it.isDigit() } }

    // Only positions present in both versions are compared. Parts with no digits are skipped.
    val intersectionLength = min(original.size, supported.size)
    for (i in 0 until intersectionLength) {
        val originalVal = original[i].toIntOrNull() ?: continue
        val supportedVal = supported[i].toIntOrNull() ?: continue

        /* If we have a digit in the original version that is greater than the same position as digit in the supported
          version, then our original version must be greater.
           ie comparing 2.13.1 to 2.5.0 -- we compare 13 to 5, which means (13 > 5), so they must be as major as a newer version.
        */
        if (originalVal > supportedVal) return true
        // A smaller part at the same position means the original version is older
        if (originalVal < supportedVal) return false
    }

    // All compared parts equal gives true unless the minimum has further non-zero parts, e.g. "2.5" against "2.5.1".
    return supported.drop(intersectionLength).all { (it.toIntOrNull() ?: 0) == 0 }
}
fun String.removeAssetsPrefix(): String = this.removePrefix("file:///android_asset/")

@Throws(NoSuchAlgorithmException::class)
fun String.sha256(): ByteArray {
    // Kotlin encodes the string as UTF-8 here. The digest is always 32 bytes.
    val bytes = this.toByteArray()
    val md = MessageDigest.getInstance("SHA-256")
    return md.digest(bytes)
}
