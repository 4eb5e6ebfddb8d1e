/*
 * Builds the app's Compose TextStyle set for headers, body copy, details and button labels, with
 * two looks per style. Each public style function gets AppTheme from Koin. When theme.style is AOS
 * it returns an AOS style; otherwise it returns a style built from the resources named with gg and
 * normal. Both branches read color, size, weight, letter spacing and line height from Android
 * resources and pass them to the private createTextStyle, the one place a TextStyle is
 * constructed. Several AOS branches delegate to the shared body1Emphasis_AOS, body2_AOS and
 * body3Emphasis_AOS builders, so an edit to one of those changes every style that returns it.
 */
package com.brirero.brirero.scenes.views.composables

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.brirero.brirero.AppTheme
import com.brirero.brirero.R
import com.brirero.brirero.utilities.floatDimensionResource
import com.brirero.brirero.utilities.spDimensionResource
import org.koin.androidx.compose.get

@Composable
internal fun header1_Normal(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = primaryFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_h1_gg_base_normal),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy_1)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_h1_gg_letter_spacing_normal),
        lineHeight = spDimensionResource(id = R.dimen.font_h1_gg_line_spacing_normal)
    )

/**
 * Header 1 style in the primary text color; unlike header4Style and header5Style it takes no color
 * argument.
 */
@Composable
fun header1Style(): TextStyle {
    // `get()` resolves AppTheme from Koin. The branch is chosen each
    // time this composable runs, so the returned style follows theme.style at that moment. Every
    // themed style below works the same way.
    val theme: AppTheme = get()
    // The AOS branch uses font_weight_heavy, while the other branch, through header1_Normal, uses
    // font_weight_heavy_1, so the two themes can weigh header 1 differently while both keep
    // primaryFontFamily.
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_text),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_h1_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_h1_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_h1_aos_line_spacing)
        )
    } else {
        header1_Normal(colorId = R.color.site_primary_base_text)
    }
}

/**
 * Non-AOS header 2 in accentFontFamily, used by header2Style; internal, so other code in the
 * module can call it with a different color.
 */
@Composable
internal fun header2_Normal(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = accentFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_h2_gg_base_normal),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy_2)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_h2_gg_letter_spacing_normal),
        lineHeight = spDimensionResource(id = R.dimen.font_h2_gg_line_spacing_normal)
    )

/**
 * Header 2 keeps accentFontFamily in both themes; the branches differ only in their size, weight,
 * spacing and line-height resources.
 */
@Composable
fun header2Style(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_text),
            fontFamily = accentFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_h2_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy_7)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_h2_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_h2_aos_line_spacing)
        )
    } else {
        header2_Normal(colorId = R.color.site_primary_base_text)
    }
}

@Composable
internal fun header3_Normal(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = accentFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_h3_gg_base_normal),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy_3)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_h3_gg_letter_spacing_normal),
        lineHeight = spDimensionResource(id = R.dimen.font_h3_gg_line_spacing_normal)
    )

/**
 * Same shape as header2Style: accent family in both branches, with AOS weight from
 * font_weight_heavy_8 and the other weight from font_weight_heavy_3 inside header3_Normal.
 */
@Composable
fun header3Style(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_text),
            fontFamily = accentFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_h3_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy_8)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_h3_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_h3_aos_line_spacing)
        )
    } else {
        header3_Normal(colorId = R.color.site_primary_base_text)
    }
}

@Composable
internal fun header4_Normal(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = primaryFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_h4_gg_base_normal),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy_4)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_h4_gg_letter_spacing_normal),
        lineHeight = spDimensionResource(id = R.dimen.font_h4_gg_line_spacing_normal)
    )

@Composable
fun header4Style(colorId: Int = R.color.site_primary_base_text): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        body1Emphasis_AOS(colorId = colorId)
    } else {
        header4_Normal(colorId = colorId)
    }
}

@Composable
internal fun header5_Normal(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = accentFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_h5_gg_base_normal),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy_5)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_h5_gg_letter_spacing_normal),
        lineHeight = spDimensionResource(id = R.dimen.font_h5_gg_line_spacing_normal)
    )

/**
 * Under AOS header 5 becomes body2_AOS, which header6Style also returns, so headers 5 and 6 look
 * alike in that theme; only the non-AOS branch keeps separate header 5 resources.
 */
@Composable
fun header5Style(colorId: Int = R.color.site_primary_base_text): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        body2_AOS(colorId = colorId)
    } else {
        header5_Normal(colorId = colorId)
    }
}

@Composable
internal fun header6_Normal(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = accentFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_h6_gg_base_normal),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_heavy_6)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_h6_gg_letter_spacing_normal),
        lineHeight = spDimensionResource(id = R.dimen.font_h6_gg_line_spacing_normal)
    )

/**
 * Takes no color: both branches use site_primary_base_text.
 */
@Composable
fun header6Style(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        body2_AOS(colorId = R.color.site_primary_base_text)
    } else {
        header6_Normal(colorId = R.color.site_primary_base_text)
    }
}

/**
 * Body text in site_primary_base_on_accent with no color argument. Both branches are built inline
 * and differ in resource names and weight, font_weight_medium for AOS and font_weight_light
 * otherwise.
 */
@Composable
fun bodyStyle() : TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_medium)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_body_aos_line_spacing)
        )
    } else {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body_gg_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_light)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body_gg_letter_spacing_normal),
            lineHeight = spDimensionResource(id = R.dimen.font_body_gg_line_spacing_normal)
        )
    }
}

/**
 * The non-AOS branch reuses bodyStyle's font_body_gg_line_spacing_normal, so changing that
 * resource moves both styles.
 */
@Composable
fun bodyEmphasisStyle(@ColorRes colorId: Int = R.color.site_primary_base_on_accent): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        body1Emphasis_AOS(colorId = colorId)
    } else {
        createTextStyle(
            color = colorResource(id = colorId),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body_gg_emphasis_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_semi_bold)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body_gg_emphasis_letter_spacing_normal),
            lineHeight = spDimensionResource(id = R.dimen.font_body_gg_line_spacing_normal)
        )
    }
}

/**
 * Both branches are built inline with the caller's color. The AOS letter-spacing resource
 * font_body1_aos_letter_spacing is also read by body3Emphasis_AOS, so editing it changes
 * bodySmallEmphasisStyle and buttonTextSmallStyle under AOS too.
 */
@Composable
fun bodySmallStyle(@ColorRes colorId: Int = R.color.site_primary_base_on_accent): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = colorId),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body1_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_regular)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body1_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_body1_aos_line_spacing)
        )
    } else {
        createTextStyle(
            color = colorResource(id = colorId),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body1_gg_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_medium_2)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body1_gg_letter_spacing_normal),
            lineHeight = spDimensionResource(id = R.dimen.font_body1_gg_line_spacing_normal)
        )
    }
}

/**
 * The non-AOS branch passes no lineHeight, so it stays TextUnit.Unspecified, which TextStyle
 * treats as unset; line height then comes from any style this one is merged with, or the layout
 * default. Under AOS it returns body3Emphasis_AOS, which buttonTextSmallStyle also returns.
 */
@Composable
fun bodySmallEmphasisStyle(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        body3Emphasis_AOS(colorId = R.color.site_primary_base_on_accent)
    } else {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body2_gg_emphasis_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_semi_bold_2)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body2_gg_emphasis_letter_spacing_normal)
        )
    }
}

/**
 * The resource tiers shift between themes: AOS reads body3 dimensions and the other branch reads
 * body2 ones, so editing a body3 gg resource doesn't change this style outside AOS.
 */
@Composable
fun bodyXSmallStyle(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body3_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_regular_2)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body3_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_body3_aos_line_spacing)
        )
    } else {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body2_gg_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_medium_3)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body2_gg_letter_spacing_normal),
            lineHeight = spDimensionResource(id = R.dimen.font_body2_gg_line_spacing_normal)
        )
    }
}

/**
 * The only style here that sets fontStyle; both branches pass FontStyle.Italic, while the other
 * callers leave it null by default. Outside AOS its line height is bodyXSmallStyle's
 * font_body2_gg_line_spacing_normal, so regular and italic x-small lines keep the same spacing
 * there.
 */
@Composable
fun bodyXSmallItalicsStyle(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color =colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body3i_aos_base),
            fontWeight = FontWeight(integerResource(R.integer.font_weight_regular_3)),
            fontStyle = FontStyle.Italic,
            letterSpacing = floatDimensionResource(id = R.dimen.font_body3i_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_body3i_aos_line_spacing)
        )
    } else {
        createTextStyle(
            color =colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body2i_gg_base_normal),
            fontWeight = FontWeight(integerResource(R.integer.font_weight_medium_4)),
            fontStyle = FontStyle.Italic,
            letterSpacing = floatDimensionResource(id = R.dimen.font_body2i_gg_letter_spacing_normal),
            lineHeight = spDimensionResource(id = R.dimen.font_body2_gg_line_spacing_normal)
        )
    }
}

/**
 * AOS reads the font_sub2_emphasis_aos dimensions while the other branch reads body3 gg ones; each
 * branch is built inline, not through a shared builder.
 */
@Composable
fun bodyXSmallEmphasisStyle(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_sub2_emphasis_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_medium_5)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_sub2_emphasis_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_sub2_emphasis_aos_line_spacing)
        )
    } else {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_body3_gg_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_semi_bold_3)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_body3_gg_letter_spacing_normal),
            lineHeight = spDimensionResource(id = R.dimen.font_body3_gg_line_spacing_normal)
        )
    }
}

/**
 * Outside AOS no letterSpacing is passed, so it stays TextUnit.Unspecified, as in
 * detailsEmphasisStyle's non-AOS branch.
 */
@Composable
fun detailsStyle(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_details_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_regular_5)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_details_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_details_aos_line_spacing)
        )
    } else {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_details_gg_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_medium_6)),
            lineHeight = spDimensionResource(id = R.dimen.font_details_gg_line_spacing_normal)
        )
    }
}

/**
 * The non-AOS branch shares font_details_gg_line_spacing_normal with detailsStyle and uses
 * font_weight_bold. detailsEmphasis_NormalSpanStyle instead hard-codes 14.sp at weight 700.
 */
@Composable
fun detailsEmphasisStyle(): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_details_emphasis_aos_base),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_semi_bold_7)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_details_emphasis_aos_letter_spacing),
            lineHeight = spDimensionResource(id = R.dimen.font_details_emphasis_aos_line_spacing)
        )
    } else {
        createTextStyle(
            color = colorResource(id = R.color.site_primary_base_on_accent),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_details_emphasis_gg_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_bold)),
            lineHeight = spDimensionResource(id = R.dimen.font_details_gg_line_spacing_normal)
        )
    }
}

/**
 * Under AOS this returns body1Emphasis_AOS, so for the same color id it equals header4Style and
 * bodyEmphasisStyle in that theme.
 */
@Composable
fun buttonTextLargeStyle(@ColorRes colorId: Int = R.color.site_primary_base_on_accent): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        body1Emphasis_AOS(colorId = colorId)
    } else {
        createTextStyle(
            color = colorResource(id = colorId),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_button_text_gg_large_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_bold_2)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_button_text_gg_large_letter_spacing_normal),
            lineHeight = spDimensionResource(id = R.dimen.font_button_text_gg_large_line_spacing_normal)
        )
    }
}

/**
 * Under AOS this returns body3Emphasis_AOS, so with the default color it equals
 * bodySmallEmphasisStyle in that theme; another colorId changes only the color.
 */
@Composable
fun buttonTextSmallStyle(@ColorRes colorId: Int = R.color.site_primary_base_on_accent): TextStyle {
    val theme: AppTheme = get()
    return if(theme.style == AppTheme.Style.AOS) {
        body3Emphasis_AOS(colorId = colorId)
    } else {
        createTextStyle(
            color = colorResource(id = colorId),
            fontFamily = primaryFontFamily,
            fontSize = spDimensionResource(id = R.dimen.font_button_text_gg_small_base_normal),
            fontWeight = FontWeight(integerResource(id = R.integer.font_weight_bold_3)),
            letterSpacing = floatDimensionResource(id = R.dimen.font_button_text_gg_small_letter_spacing_normal),
            lineHeight = spDimensionResource(id = R.dimen.font_button_text_gg_small_line_spacing_normal)
        )
    }
}

/**
 * Shared AOS builder with no theme check of its own: a direct call returns the AOS look even when
 * theme.style isn't AOS. In this file it backs header4Style, bodyEmphasisStyle and
 * buttonTextLargeStyle.
 */
@Composable
fun body1Emphasis_AOS(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = primaryFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_body1_emphasis_aos_base),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_medium_7)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_body1_emphasis_aos_letter_spacing),
        lineHeight = spDimensionResource(id = R.dimen.font_body1_emphasis_aos_line_spacing)
    )

/**
 * Shared AOS builder for header5Style and header6Style. It is the only shared builder using
 * accentFontFamily, which keeps those headers in the accent family under AOS.
 */
@Composable
fun body2_AOS(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = accentFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_body2_aos_base),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_regular_4)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_body2_aos_letter_spacing),
        lineHeight = spDimensionResource(id = R.dimen.font_body2_aos_line_spacing)
    )

/**
 * Shared AOS builder behind bodySmallEmphasisStyle and buttonTextSmallStyle. Size and line height
 * come from body3 emphasis resources, but letter spacing comes from font_body1_aos_letter_spacing,
 * which bodySmallStyle also uses under AOS.
 */
@Composable
internal fun body3Emphasis_AOS(@ColorRes colorId: Int) =
    createTextStyle(
        color = colorResource(id = colorId),
        fontFamily = primaryFontFamily,
        fontSize = spDimensionResource(id = R.dimen.font_body3_emphasis_aos_base),
        fontWeight = FontWeight(integerResource(id = R.integer.font_weight_medium_8)),
        letterSpacing = floatDimensionResource(id = R.dimen.font_body1_aos_letter_spacing),
        lineHeight = spDimensionResource(id = R.dimen.font_body3_emphasis_aos_line_spacing)
    )

/**
 * Design-time list of every public style, stacked in a Column. Each style resolves AppTheme
 * through get(), so rendering depends on Koin providing it, and only the branch the resolved theme
 * picks is shown. Labels follow size rather than function names: "body large" shows bodyStyle and
 * "body normal" shows bodyEmphasisStyle.
 */
@Preview
@Composable
fun PreviewHeadersNormal() {
    MaterialTheme {
        Column {
            Text(text = "header 1", style = header1Style())
            Text(text = "header 2", style = header2Style())
            Text(text = "header 3", style = header3Style())
            Text(text = "header 4", style = header4Style())
            Text(text = "header 5", style = header5Style())
            Text(text = "header 6", style = header6Style())

            // Styles that take a color use their defaults here: site_primary_base_text for
            // header4Style and header5Style, site_primary_base_on_accent for the rest.
            Text(text = "body large", style = bodyStyle())
            Text(text = "body normal", style = bodyEmphasisStyle())
            Text(text = "body small", style = bodySmallStyle())
            Text(text = "body small emphasis", style = bodySmallEmphasisStyle())
            Text(text = "body x small", style = bodyXSmallStyle())
            Text(text = "body x small emphasis", style = bodyXSmallEmphasisStyle())
            Text(text = "body x small italics", style = bodyXSmallItalicsStyle())
            Text(text = "details", style = detailsStyle())
            Text(text = "details emphasis", style = detailsEmphasisStyle())
            Text(text = "button text large", style = buttonTextLargeStyle())
            Text(text = "button text small", style = buttonTextSmallStyle())
        }
    }
}

/**
 * Every style in this file is built here. fontSize, letterSpacing and lineHeight default to
 * TextUnit.Unspecified and fontStyle to null, and TextStyle treats these as unset. A caller that
 * leaves one out lets a later merge or the layout default decide it. Not composable: the
 * composable callers resolve resources first and pass plain values.
 */
private fun createTextStyle(
    color: Color,
    fontFamily: FontFamily,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight,
    fontStyle: FontStyle? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified
): TextStyle {
    // A default PlatformParagraphStyle is wrapped in a PlatformTextStyle with a null span style,
    // so every style built here carries the same platform paragraph settings.
    val ps = PlatformParagraphStyle()
    val pts = PlatformTextStyle(null, ps)

    return TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,

        letterSpacing = letterSpacing,

        fontStyle = fontStyle,


        fontFamily = fontFamily,
        lineHeight = lineHeight,

        platformStyle = pts
    )
}

/**
 * Span counterpart of emphasised details text for AnnotatedString runs: 14.sp at weight 700, with
 * no theme check and no resource reads, so it works outside composition. With the default
 * Color.Unspecified the run keeps the surrounding text color. toSpanStyle keeps the
 * character-level fields such as color, family, size and weight.
 */
fun detailsEmphasis_NormalSpanStyle(color: Color = Color.Unspecified): SpanStyle =
    createTextStyle(
        color = color,
        fontFamily = primaryFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight(700),
        lineHeight = 16.sp
    ).toSpanStyle()

/**
 * Same as detailsEmphasis_NormalSpanStyle except for weight 500, so mixing the two in one string
 * changes only the weight between runs.
 */
fun details_NormalSpanStyle(color: Color = Color.Unspecified): SpanStyle =
    createTextStyle(
        color = color,
        fontFamily = primaryFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight(500),
        lineHeight = 16.sp
    ).toSpanStyle()
