/*
 * Serializable response from a mailing-list call, holding only its status string.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
class MailingListResponse(val status: String)
