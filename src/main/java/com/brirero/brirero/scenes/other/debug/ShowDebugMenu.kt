/*
 * Declares a singleton object with no fields, functions or state.
 */
package com.brirero.brirero.scenes.other.debug

object ShowDebugMenu
