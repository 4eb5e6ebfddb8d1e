/*
 * Shared colour constants for map drawing, each given as red, green, blue and alpha from 0 to 255;
 * alpha 255 is opaque, so the alpha-64 entries are about one quarter opaque and translucentBlue
 * about one fifth.
 */
package com.brirero.brirero.utilities.map.carto

import com.rallevia.graphics.Color

object CartoColors {
    val black = Color(0, 0, 0, 255)
    val red = Color(255, 0, 0, 255)
    val green = Color(0, 255, 0, 255)
    val blue = Color(0, 0, 255, 255)
    val lightBlue = Color(53, 171, 255, 255)
    val translucentBlue = Color(53, 171, 255, 51)
    val silverGray = Color(190, 191, 196, 255)

    val orange = Color(255, 105, 68, 255)
    // Same colour as orange, as an Android ARGB int
    val orangeArgb = android.graphics.Color.argb(255, 255, 105, 68)
    val coral = Color(253, 120, 112, 64)
    val cyan = Color(0, 174, 208, 64)
    val yellow = Color(255, 209, 33, 64)
    val lightGreen = Color(103, 229, 92, 64)
    val slateGray = Color(166, 169, 181, 64)
    val paleGray = Color(212, 212, 212, 255)
    val mediumGray = Color(158, 158, 158, 255)
}
