/*
 * A list row implementing ListDisplayElement that carries display text or an image, colour and
 * size resource ids, an optional debug callback and a required action callback.
 */
package com.brirero.brirero.models

import com.brirero.brirero.R

data class ActionElement(
    override val stringSource: StringSource,
    override val text: String? = null,
    override val imageSource: ImageSource? = null,
    override val isDirectory: Boolean = false,
    val textColorRes: Int = R.color.aos_petroleum_100,
    val imageSize: Int = R.dimen.list_icon_size,
    val itemSize: Int = R.dimen.list_item_size,
    val debugTapped: (() -> Unit)? = null,
    val action: () -> Unit,
) : ListDisplayElement {

    /**
     * Shorthand for rows with a resource image: the row is never a directory and has no debug
     * callback.
     */
    constructor(stringSource: StringSource, imageSource: ImageSource.res, action: () -> Unit)
            : this(stringSource = stringSource, imageSource = imageSource, action = action, isDirectory = false, debugTapped = null)


    /**
     * Every action row reports the same order value, 99.
     */
    override val order = 99
}
