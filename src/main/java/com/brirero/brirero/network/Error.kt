/*
 * Models app errors as subtypes of Error; getDescription returns a genericError's own description,
 * and for any other subtype its simple class name, such as "timeoutError".
 */
package com.brirero.brirero.network

open class Error {
	object timeoutError: Error()
	data class FailedToImportTours(val failedIds: List<String>): Error()
	data class FailedToUnlockPurchases(val purchases: List<UnlockedPurchase>): Error()
	/**
	 * The JvmName keeps this property's getter from clashing on the JVM with
	 * Error.getDescription().
	 */
	data class genericError(@get:JvmName("getGenericDescription") val description: String, val exception: Throwable?): Error()
	object unableToConnectToPlay: Error()
	object UserNotSignedIn: Error()

	fun getDescription(): String {
		return when (this) {
			is genericError -> description
			else -> this.javaClass.simpleName
		}
	}

	companion object
}
