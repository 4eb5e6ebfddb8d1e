/*
 * Parcelable title and link for a license, both empty strings by default.
 */
package com.brirero.brirero.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class License(
    val title: String = "",
    val url: String = ""
): Parcelable
