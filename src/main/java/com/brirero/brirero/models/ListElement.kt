package com.brirero.brirero.models

import android.os.Parcelable

import com.brirero.brirero.scenes.other.ListFragment
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * By default an element is not a directory and has order 99; source, text and image also go to
 * BaseListItem.
 */
@Parcelize
data class ListElement(
    override val stringSource: StringSource,
    override val text: String?,
    override val imageSource: ImageSource?,
    val htmlSource: HtmlSource?,
    override val isDirectory: Boolean = false,
    override val order: Int = 99
): BaseListItem(stringSource, text, imageSource), Parcelable {

    /**
     * Set-up for a row's switch, run with the list's fragment on a tap; not parcelled, null after
     * restoring.
     */
    @IgnoredOnParcel
    var setupSwitch: ((ListFragment) -> Unit)? = null
}
