/*
 * Closed set of typed codes that UnavailableInfo derives from its raw code string.
 */
package com.brirero.brirero.models.ownership.v2

sealed class UnavailableCodeType {
    object OwnsAll : UnavailableCodeType()
    object AlreadyIncluded : UnavailableCodeType()
    /**
     * Each Unknown is a separate instance, so check for it with "is" rather than "==".
     */
    class Unknown : UnavailableCodeType()
}
