/*
 * Serializable request body that sends an email address with a join flag that is always true.
 */
package com.brirero.brirero.network.models

import kotlinx.serialization.Serializable

@Serializable
class MailingListRequest(
    val email: String
) {
    val joinMailingList: Boolean = true
}
