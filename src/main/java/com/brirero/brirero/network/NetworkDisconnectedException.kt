/*
 * Plain Exception subclass carrying only a message, with no added fields or behavior.
 */
package com.brirero.brirero.network

class NetworkDisconnectedException(message: String) : Exception(message)
