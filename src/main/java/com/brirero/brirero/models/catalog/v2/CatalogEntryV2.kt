/*
 * Shared contract for v2 catalog entries: identity, description, cover image and free status. It
 * also extends java.io.Serializable for Java-style serialization.
 */
package com.brirero.brirero.models.catalog.v2

import android.net.Uri

interface CatalogEntryV2 : java.io.Serializable {
    val id: String
    val product: String
    val descriptionText: ProductDescription
    val coverImage: String
    val coverImageUri: Uri // "${contentRoot}/${coverImage}"
    val item: CatalogItemV2
    val isFree: Boolean // same as price == 0
}
