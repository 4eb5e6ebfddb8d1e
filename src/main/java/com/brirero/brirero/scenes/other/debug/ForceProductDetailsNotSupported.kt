/*
 * Declares a member-less singleton object that carries no state or behavior.
 */
package com.brirero.brirero.scenes.other.debug

object ForceProductDetailsNotSupported
