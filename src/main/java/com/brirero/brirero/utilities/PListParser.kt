/*
 * Holds the element tag names used in plist XML and an exception type for invalid plist input.
 */
package com.brirero.brirero.utilities

class PListParser {

	object PListConstants {
		const val TAG_PLIST = "plist"
		const val TAG_PLIST_ARRAY = "array"
		const val TAG_DICT = "dict"
		const val TAG_KEY = "key"
		const val TAG_STRING = "string"
		const val TAG_INTEGER = "integer"
		const val TAG_REAL = "real"
		const val TAG_DATA = "data"
		const val TAG_DATE = "date"
		const val TAG_BOOL_TRUE = "true"
		const val TAG_BOOL_FALSE = "false"
	}

    /**
     * As an inner class, this can only be created through a PListParser instance.
     */
    inner class PListInvalidException : Exception() {}
}
