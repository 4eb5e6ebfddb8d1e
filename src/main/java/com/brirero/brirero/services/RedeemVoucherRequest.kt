/*
 * Serializable request body holding a single voucher code under the JSON field voucherCode.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
class RedeemVoucherRequest(val voucherCode: String)
