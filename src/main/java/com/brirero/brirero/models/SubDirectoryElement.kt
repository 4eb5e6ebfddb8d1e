/*
 * Parcelable list item that adds an optional HtmlSource to the BaseListItem fields, passing label,
 * text and image up to the superclass.
 */
package com.brirero.brirero.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SubDirectoryElement(
    override val stringSource: StringSource,
    override val text: String?,
    override val imageSource: ImageSource?,
    val htmlSource: HtmlSource?,
    override val isDirectory : Boolean,
    override val order: Int) : BaseListItem(stringSource, text = text, imageSource = imageSource), Parcelable
