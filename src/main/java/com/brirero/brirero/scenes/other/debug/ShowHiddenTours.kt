/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.brirero.brirero.scenes.other.debug

object ShowHiddenTours
