/*
 * Builds the app's font families from bundled font resources and exposes two aliases, so changing
 * a typeface only means pointing an alias at another family.
 */
package com.brirero.brirero.scenes.views.composables

import com.brirero.brirero.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Compose picks the file that matches a text style's weight and style, e.g. FontWeight.Bold with
 * normal style resolves to poppins_bold.
 */
val poppinsFamily = FontFamily(
    androidx.compose.ui.text.font.Font(R.font.poppins_semi_bold, FontWeight.SemiBold),
    androidx.compose.ui.text.font.Font(R.font.poppins_bold, FontWeight.Bold),
    androidx.compose.ui.text.font.Font(R.font.poppins_medium, FontWeight.Medium),
    androidx.compose.ui.text.font.Font(R.font.poppins_regular, FontWeight.Normal),
    androidx.compose.ui.text.font.Font(R.font.poppins_medium_italic, FontWeight.Medium, FontStyle.Italic),
    androidx.compose.ui.text.font.Font(
        R.font.poppins_italic,
        FontWeight.Normal,
        FontStyle.Italic
    )
)

/**
 * This family has only Medium and SemiBold files, so other requested weights resolve to the
 * nearest of these.
 */
val montserratFamily = FontFamily(
    Font(R.font.montserrat_medium, FontWeight.Medium),
    Font(R.font.montserrat_semi_bold, FontWeight.SemiBold)
)

val primaryFontFamily = poppinsFamily
val accentFontFamily = montserratFamily
