/*
 * A serializable response pairing purchase strings with ownership data.
 */
package com.brirero.brirero.models.ownership.v2

import kotlinx.serialization.Serializable

@Serializable
class UnlockedResponse(val purchases: List<String>, val ownership: OwnedToursResponse)
