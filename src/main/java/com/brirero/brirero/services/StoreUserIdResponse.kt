/*
 * Serializable reply that carries a single identifier string.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
class StoreUserIdResponse(val identifier: String)
