/*
 * Marks a billing result worth retrying; it extends Throwable, not Exception.
 */
package com.brirero.brirero.utilities.extensions

class BillingClientNeedsRetryException(override val message: String) : Throwable(message)
