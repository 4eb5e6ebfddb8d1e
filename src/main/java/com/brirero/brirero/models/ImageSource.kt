/*
 * Parcelable choice of where an image comes from, either a resource id or an asset path.
 */
package com.brirero.brirero.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class ImageSource: Parcelable {
    @Parcelize
    data class res(val resId: Int): ImageSource()

    @Parcelize
    data class assets(val path: String): ImageSource()
}
