/*
 * Converts a price to millionths, truncating toward zero: 2.5 gives 2500000.
 */
package com.brirero.brirero.utilities.extensions

fun Double.toPriceMicros() = (this * 1_000_000).toLong()
