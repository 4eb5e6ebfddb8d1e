/*
 * Declares a singleton object with no members, so it carries no state.
 */
package com.brirero.brirero.scenes.other.debug

object TestBundleVersioning
