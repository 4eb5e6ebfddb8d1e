/*
 * Serializable pairing of a tour code with its version, stored as a Double.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
class TourVersion(val tourCode: String, val version: Double)
