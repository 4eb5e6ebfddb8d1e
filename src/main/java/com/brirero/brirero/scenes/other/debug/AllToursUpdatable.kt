/*
 * Declares a singleton object with no members, so it holds no state and runs no code.
 */
package com.brirero.brirero.scenes.other.debug

object AllToursUpdatable
