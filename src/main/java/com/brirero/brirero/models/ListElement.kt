package com.brirero.brirero.models

import android.os.Parcelable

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
): BaseListItem(stringSource, text, imageSource), Parcelable
