/*
 * Wraps a cached value with its lifetime in milliseconds and cache time.
 */
package com.brirero.brirero.network

data class Cache<T>(
	val _data: T,
	val cacheLengthMs: Long,
	val cachedTime: Long
) {
	val data: T
		get() {
			return _data
		}
}
