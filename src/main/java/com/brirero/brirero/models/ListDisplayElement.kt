/*
 * Read-only data a list needs to show and sort one entry.
 */
package com.brirero.brirero.models

interface ListDisplayElement {
    val stringSource: StringSource
    val text: String?
    val imageSource: ImageSource?
    val isDirectory: Boolean
    val order: Int
}
