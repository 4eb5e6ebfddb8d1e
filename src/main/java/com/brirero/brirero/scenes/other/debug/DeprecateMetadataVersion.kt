/*
 * Declares a member-less singleton object with no fields or functions.
 */
package com.brirero.brirero.scenes.other.debug

object DeprecateMetadataVersion
