/*
 * Describes where a list's rows come from: an html path with an optional description string
 * resource and rows, or a plain list of rows.
 */
package com.brirero.brirero.scenes.other

import androidx.annotation.StringRes

import com.brirero.brirero.models.ListDisplayElement

sealed class ListType {
    data class html(val path: String, val itemsDescriptionResId: Int?, val contents: List<ListDisplayElement>) : ListType() {

        constructor(path: String, @StringRes itemsDescriptionResId: Int?) : this(path, itemsDescriptionResId, emptyList())

    }

    data class list(val contents: List<ListDisplayElement>) : ListType()
}
