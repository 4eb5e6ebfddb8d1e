/*
 * Draws price labels as text laid over drawable tag backgrounds, anchored to the bottom center of
 * a Box. PriceTag shows the price on the tag. When a discount price is given, it shows that price
 * instead, puts the regular price beside it struck through, and adds a background spanning both.
 * PriceTagPurchased swaps the price for a string resource and a tinted check icon. Backgrounds use
 * matchParentSize, so they stretch to the measured text rather than setting the tag's size.
 */
package com.brirero.brirero.scenes.views.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R

@Composable
fun PriceTag(modifier: Modifier, price: String, discountPrice: String? = null) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {

        // This image only appears with a discount. It matches the outer Box, which the Row sizes,
        // so it covers both the tag and the struck-through price.
        if (discountPrice != null) {
            Image(
                painterResource(id = R.drawable.everything_with_discount_tag),
                contentDescription = "Price tag background",
                modifier = Modifier.matchParentSize()
            )
        }

        Row {
            Box(contentAlignment = Alignment.BottomCenter) {
                Image(
                    painterResource(id = R.drawable.healing_image_display_tag),
                    contentDescription = "Price tag background",
                    modifier = Modifier.matchParentSize()
                )
                // This text is drawn after the image, so it sits on top. With price "10" and
                // discountPrice "8" it reads "8". With no discount it reads "10".
                Text(
                    modifier = Modifier.padding(start = 10.dp, end = 14.dp, top = 10.dp, bottom = 10.dp),
                    text = discountPrice ?: price,
                    color = colorResource(id = R.color.onSurfaceTypography),
                    style = buttonTextSmallStyle()
                )
            }
            // With a discount, the original price follows in grey, using a copy of the small
            // button style with a line-through added.
            if (discountPrice != null) {
                Text(
                    modifier = Modifier.padding(start = 6.dp, end = 6.dp, top = 10.dp, bottom = 10.dp),
                    text = price,
                    color = colorResource(id = R.color.typographyGrey),
                    style = buttonTextSmallStyle().copy(textDecoration = TextDecoration.LineThrough)
                )
            }
        }
    }
}

/**
 * The label defaults to R.string.journey_purchased, but callers can pass any other string
 * resource.
 */
@Composable
fun PriceTagPurchased(modifier: Modifier, @StringRes stringRes: Int = R.string.journey_purchased) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        Image(
            painterResource(id = R.drawable.price_tag_purchased),
            contentDescription = "Price tag background",
            modifier = Modifier.matchParentSize()
        )
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(
                modifier = Modifier.padding(start = 10.dp, end = 0.dp, top = 10.dp, bottom = 10.dp),
                text = stringResource(id = stringRes),
                color = colorResource(id = R.color.onSurfaceTypography),
                style = buttonTextSmallStyle()
            )
            // The label has no end padding, so the icon's 5 dp start padding alone sets the gap.
            // Its 14 dp end padding gives the right inset, and it is tinted whiteColorOnShade.
            Image(
                painterResource(id = R.drawable.ic_check_circle),
                contentDescription = "Price tag background",
                modifier = Modifier.padding(start = 5.dp, end = 14.dp, top = 0.dp, bottom = 0.dp),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.whiteColorOnShade))
            )
        }
    }
}
