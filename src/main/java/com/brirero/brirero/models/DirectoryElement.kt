/*
 * A parcelable folder entry that holds nested Parcelable children under a parent name and folder
 * name. Its text is not stored but derived from an optional plurals resource and the child count.
 */
package com.brirero.brirero.models

import android.os.Parcelable
import com.brirero.brirero.App
import kotlinx.parcelize.Parcelize

@Parcelize
data class DirectoryElement(
    val parent: String,
    override val stringSource: StringSource,
    override val imageSource: ImageSource?,
    override val isDirectory : Boolean,
    val itemsDescriptionResId: Int?,
    val elements: List<Parcelable>,
    override val order: Int,
    val folderName: String,
) : ListDisplayElement, Parcelable {

    /**
     * Constructor for folders with asset images; it always sets isDirectory to true and defaults
     * order to 99.
     */
    constructor(parent: String, stringSource: StringSource, imageSource: ImageSource.assets, itemsDescriptionResId: Int?, elements: List<Parcelable>, order: Int = 99, folderName: String = "")
            : this(parent, stringSource = stringSource, imageSource = imageSource, isDirectory = true, itemsDescriptionResId = itemsDescriptionResId, elements = elements, order = order, folderName= folderName)


    /**
     * Recomputed from the app's resources on every read, and null when no plurals id is set.
     */
    override val text: String?
        get() {
            val textId = itemsDescriptionResId ?: return null
            // The count is passed twice, once to pick the plural form and once to fill the
            // placeholder, so three elements give the form for 3 with "3" inserted.
            return App.app.resources.getQuantityString(
                textId,
                elements.size,
                elements.size,
            )
        }
}
