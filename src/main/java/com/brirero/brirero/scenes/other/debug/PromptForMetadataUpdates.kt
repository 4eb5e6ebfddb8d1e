/*
 * Declares a singleton object with no members, state or behavior.
 */
package com.brirero.brirero.scenes.other.debug

object PromptForMetadataUpdates
