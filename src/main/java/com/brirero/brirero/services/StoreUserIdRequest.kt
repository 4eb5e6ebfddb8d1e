/*
 * Serializable request body pairing a token with a product identifier under those JSON field
 * names.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
class StoreUserIdRequest(val token: String, val productIdentifier: String)
