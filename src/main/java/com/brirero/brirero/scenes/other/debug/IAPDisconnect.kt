/*
 * Declares a singleton object with no members, so it runs no code.
 */
package com.brirero.brirero.scenes.other.debug

object IAPDisconnect
