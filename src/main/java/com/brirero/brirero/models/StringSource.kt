/*
 * Parcelable text that is either a literal string or a string resource id, turned into text only
 * when a Context is supplied.
 */
package com.brirero.brirero.models

import android.content.Context
import android.os.Parcelable

import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize

sealed class StringSource : Parcelable {
    @Parcelize
    data class string(val string: String) : StringSource()

    @Parcelize
    data class res(@param:StringRes @field:StringRes val resId: Int) : StringSource()

    fun resolve(context: Context?): String {
        /**
         * Without a Context this returns empty text even for a literal string, not just for
         * resource ids.
         */
        if(context == null) return ""
        return when(this) {
            is string -> this.string
            is res -> context.getString(this.resId)
        }
    }
}
