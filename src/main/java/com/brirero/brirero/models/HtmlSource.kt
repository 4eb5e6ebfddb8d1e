/*
 * Parcelable choice of where HTML content comes from: a resource id, a URL or an asset path.
 */
package com.brirero.brirero.models

import android.content.res.Resources
import android.os.Parcelable

import com.brirero.brirero.R

import kotlinx.parcelize.Parcelize

sealed class HtmlSource : Parcelable {
    @Parcelize
    data class res(val resId: Int): HtmlSource()

    @Parcelize
    data class Url(val url: String): HtmlSource()

    @Parcelize
    data class assets(val path: String): HtmlSource()

    companion object {
        /**
         * Formats the R.string.header string with a fixed argument and returns the result as a Url
         * case.
         */
        fun fromResource (resource: Resources): Url {
            return HtmlSource.Url(url = resource.getString(R.string.header, "2.3.4.4234"))
        }
    }
}
