/*
 * Serializable unavailability detail that maps its raw code string to an UnavailableCodeType when
 * an instance is built.
 */
package com.brirero.brirero.models.ownership.v2

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class UnavailableInfo(
    val code: String,
    val message: String?
) {
    /**
     * Not serialized; it is recomputed from code on each construction, so "own_all" gives OwnsAll
     * and any unmatched string gives a new Unknown.
     */
    @Transient
    val codeType = when (code) {
        "own_all" -> UnavailableCodeType.OwnsAll
        "already_included" -> UnavailableCodeType.AlreadyIncluded
        else -> UnavailableCodeType.Unknown()
    }
}
