/*
 * Serializable request carrying a store user identifier to link.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
class LinkStoreUserRequest(val identifier: String)
