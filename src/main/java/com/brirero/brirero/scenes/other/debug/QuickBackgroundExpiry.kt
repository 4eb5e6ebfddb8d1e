/*
 * Declares an empty singleton object that holds no state and runs no code.
 */
package com.brirero.brirero.scenes.other.debug

object QuickBackgroundExpiry
