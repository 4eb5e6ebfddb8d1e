/*
 * Serializable response holding the link request's status string.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
class LinkStoreUserResponse(val status: String)
