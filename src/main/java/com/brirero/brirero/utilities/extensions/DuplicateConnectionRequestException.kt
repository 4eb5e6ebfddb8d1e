package com.brirero.brirero.utilities.extensions

/**
 * Exception used to signal that a duplicate connection request was made.
 */
class DuplicateConnectionRequestException(message: String) : Exception(message)
