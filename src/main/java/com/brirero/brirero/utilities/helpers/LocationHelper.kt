package com.brirero.brirero.utilities.helpers

/**
 * This object has no members.
 */
object LocationHelper
