/*
 * Collects stateless helpers for adding segments to a Compose PathBuilder, assembling strings with
 * StringBuilder, simple integer and float arithmetic, and protobuf varint size sums. The path
 * helpers add segments to the caller's builder in call order. Several string helpers change the
 * builder passed in and also return its current contents. JvmName sets the class name that Java
 * callers see.
 */
@file:JvmName("PathStringHelpers")

package app.text

import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * Draws an L-shaped run: it moves to the start point, then goes horizontally to x = horizontal and
 * then vertically to y = vertical, so (0,0), 5, 3 ends at (5,3).
 */
fun moveThenHorizontalVertical(
    builder: PathBuilder,
    moveX: Float,
    moveY: Float,
    horizontal: Float,
    vertical: Float
) {
    builder.moveTo(moveX, moveY)
    builder.horizontalLineTo(horizontal)
    builder.verticalLineTo(vertical)
}

/**
 * Adds the extras to the varint byte count of value; computeUInt32SizeNoTag gives 1 for values 0
 * to 127, so 5 with extras 1, 2 and 3 gives 7.
 */
fun computeUInt32SizePlus3(value: Int, extra1: Int, extra2: Int, extra3: Int): Int {
    return com.google.crypto.tink.shaded.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value) + extra1 + extra2 + extra3
}

/**
 * Linear mapping: origin 2, scale 3 and base 1 turn delta 5 into (5 - 2) * 3 + 1 = 10.
 */
fun scaleFromOffset(delta: Float, origin: Float, scale: Float, base: Float): Float {
    return (delta - origin) * scale + base
}

/**
 * Integer division truncates before the doubling, so 7, 2, 0 gives 6, not 7; a zero divisor throws
 * ArithmeticException.
 */
fun doubleHalfPlus(value: Int, divisor: Int, extra: Int): Int {
    val half = value / divisor
    return half + half + extra
}

/**
 * Multiplies before dividing, so 5, 3, 2, 1 gives 8; a large product can overflow Int.
 */
fun scaleIntAdd(value: Int, multiplier: Int, divisor: Int, addend: Int): Int {
    return value * multiplier / divisor + addend
}

fun newPathFromLine(startX: Float, startY: Float, endX: Float, endY: Float): androidx.compose.ui.graphics.vector.PathBuilder {
    val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    builder.moveTo(startX, startY)
    builder.lineTo(endX, endY)
    return builder
}

/**
 * Appends value before delimiter, not in parameter order, and returns all of the builder's
 * contents.
 */
fun appendCharAndString(delimiter: Char, value: String, sb: StringBuilder): String {
    sb.append(value)
    sb.append(delimiter)
    return sb.toString()
}

fun formatClassString(number: Int, value: Class<*>, prefix: String, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).append(number).toString()
}

fun fragmentString(prefix: String, fragment: androidx.fragment.app.Fragment, suffix: String): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

fun concatThree(part1: String, part2: String, part3: String): String {
    return StringBuilder(part1).append(part2).append(part3).toString()
}

fun appendIntString(sb: StringBuilder, intValue: Int, strValue: String): String {
    sb.append(intValue)
    sb.append(strValue)
    return sb.toString()
}

fun appendLongString(sb: StringBuilder, longValue: Long, strValue: String): String {
    sb.append(longValue)
    sb.append(strValue)
    return sb.toString()
}

fun formatWithChecks(argArray: Array<*>, size: Int, format: String, expressionName: String): String {
    // Only the first size elements become format arguments, and a size past the array's end pads
    // with nulls; the check then throws, naming expressionName, if the result is null.
    val formatted = String.format(format, *java.util.Arrays.copyOf(argArray, size))
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, expressionName)
    return formatted
}

fun newBuilderWith(load: String): java.lang.StringBuilder {
    val builder = java.lang.StringBuilder()
    builder.append(load)
    return builder
}

fun builderConcat(initial: String, part1: String, part2: String): java.lang.StringBuilder {
    val builder = java.lang.StringBuilder(initial)
    builder.append(part1)
    builder.append(part2)
    return builder
}

fun lineVerticalClose(builder: androidx.compose.ui.graphics.vector.PathBuilder, lineX: Float, lineY: Float, vertical: Float) {
    builder.lineTo(lineX, lineY)
    builder.verticalLineTo(vertical)
    builder.close()
}

fun twoLinesClose(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.lineTo(x1, y1)
    builder.lineTo(x2, y2)
    builder.close()
}

fun logException(exception: java.lang.Exception, sb: java.lang.StringBuilder) {
    sb.append(exception.message)
    com.rallevia.utils.Log.error(sb.toString())
}

fun putSingletonPair(
    value1: String,
    map: android.util.SparseArray<List<String>>,
    key1: Int,
    value2: String,
    key2: Int
) {
    // SparseArray.put replaces an existing entry, so if key1 equals key2 only value2 remains.
    map.put(key1, java.util.Collections.singletonList(value1))
    map.put(key2, java.util.Collections.singletonList(value2))
}

fun computeUInt32SizeDatastore(
    value: Int,
    extra1: Int,
    extra2: Int,
    extra3: Int
): Int {
    return androidx.datastore.preferences.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value) + extra1 + extra2 + extra3
}

fun relativeLineThenLineClose(builder: androidx.compose.ui.graphics.vector.PathBuilder, horizontal: Float, vertical: Float, closeVertical: Float, closeHorizontal: Float) {
    builder.lineToRelative(horizontal, vertical)
    builder.lineTo(closeVertical, closeHorizontal)
    builder.close()
}

fun twoRelativeLinesClose(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.lineToRelative(x1, y1)
    builder.lineToRelative(x2, y2)
    builder.close()
}

