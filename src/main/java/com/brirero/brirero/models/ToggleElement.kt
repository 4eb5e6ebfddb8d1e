/*
 * List element holding a mutable checked state and a callback that receives the toggle's Button.
 */
package com.brirero.brirero.models

import android.widget.Button

data class ToggleElement(
    override val stringSource: StringSource,
    override val text: String?,
    override val imageSource: ImageSource?,
    override val isDirectory : Boolean,
    var isChecked : Boolean,
    val action: (toggleButtonView: Button) -> Unit


) : ListDisplayElement{
    /**
     * Every instance gets the same order value, since it is not a constructor parameter.
     */
    override val order: Int = 98
}
