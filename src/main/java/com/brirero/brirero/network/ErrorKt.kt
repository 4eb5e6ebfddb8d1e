package com.brirero.brirero.network

import com.brirero.brirero.utilities.extensions.GooglePlayConnectionException

fun Error.isFeatureUnsupported(): Boolean {
	// Precondition: only call on genericError, since any other subclass makes this cast throw.
	val exception = (this as Error.genericError).exception
	// -2: the Play response code for an unsupported feature
	return ((exception as? GooglePlayConnectionException)?.responseCode == -2)
}
