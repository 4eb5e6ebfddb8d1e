package com.brirero.brirero.models

import android.os.Parcelable
import android.view.View
import kotlinx.parcelize.Parcelize

@Parcelize
open class BaseListItem(
    override val stringSource: StringSource,
    override val text: String? = null,
    override val imageSource: ImageSource? = null,
    override val isDirectory: Boolean = false,
    override val order: Int = 99,
) : ListDisplayElement, Parcelable {

    /**
     * Declared outside the constructor, so Parcelize does not write it; it is null after
     * restoring.
     */
    var debugTapped: (() -> Unit)? = null

    /**
     * Like debugTapped, not parcelled; applied to the row's description view when it is bound.
     */
    var configure: ((View) -> Unit)? = null
}
