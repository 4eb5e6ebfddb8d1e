/*
 * Declares a member-less singleton object that defines no fields or functions.
 */
package com.brirero.brirero.scenes.other.debug

object ShowPrivateRelayCard
