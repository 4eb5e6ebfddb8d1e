/*
 * Pairs a product id with its Play Billing SkuDetails.
 */
package com.brirero.brirero.models

import com.android.billingclient.api.SkuDetails

data class CatalogProduct(
    val id: String,
    val skuDetails: SkuDetails,
)
