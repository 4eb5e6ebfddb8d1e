/*
 * Provides Compose buttons that share a rounded shape from R.dimen.button_corner_cut, zero
 * elevation and a default viridian green color resource, plus a preview that stacks several of
 * them on a yellow background. The primary, loading, sign-in and tertiary variants wrap Material
 * Button or OutlinedButton. The secondary and link variants build their own clickable Row with a
 * ripple. No state is shared between calls, so each button depends only on its arguments and the
 * current composition.
 */
package com.brirero.brirero.scenes.views.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R

/**
 * Runs only at design time, and every sample passes an empty onClick, so tapping in the preview
 * does nothing.
 */
@Suppress("CyclomaticComplexMethod")
@Preview
@Composable
fun PreviewButtons() {
    Column(
        modifier = Modifier
            .background(Color(0xFFF1CE27))
            .padding(16.dp)
            .fillMaxWidth(),
    ) {
        // Most samples come in pairs: the first keeps the 101 by 42 dp minimum (or Material
        // defaults for LinkButton) and the second forces full width, showing how the minimum gives
        // way to the caller's modifier.
        PrimaryButton(
            text = "Primary Button",
            onClick = { },
        )
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Primary Button",
            onClick = { },
        )

        SecondaryButton(
            text = "Secondary Button",
            onClick = { },
        )

        SecondaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Secondary Button",
            onClick = { },
        )

        SecondaryButton(
            text = "Secondary Button Custom Color",
            color = colorResource(R.color.preview_custom_color),
            onClick = { },
        )

        LinkButton(
            text = "Link Button",
            onClick = { },
        )

        LinkButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Link Button",
            onClick = { },
        )

        // loading = true shows the spinner in place of the label, while the next sample relies on
        // the default false and shows text.
        PrimaryButtonWithLoading(
            loading = true,
            text = "Primary Button with Loading",
            onClick = { },
        )

        PrimaryButtonWithLoading(
            modifier = Modifier.fillMaxWidth(),
            text = "Primary Button with Loading",
            onClick = { },
        )
    }
}

/**
 * Filled Material button. sizeIn comes after the caller's modifier, so a caller's fillMaxWidth or
 * fixed size constrains first and the 101 by 42 dp minimum is coerced into it. The label is always
 * uppercased.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.sizeIn(minWidth = 101.dp, minHeight = 42.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_cut)),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = colorResource(id = R.color.viridian_green),
        ),
    ) {
        Text(
            text = text.uppercase(),
            style = buttonTextLargeStyle(),
        )
    }
}

/**
 * Looks like PrimaryButton, but the minimum width comes from width, which defaults to the same 101
 * dp. Button stays enabled while loading, so onClick still fires when the spinner is showing.
 */
@Composable
fun PrimaryButtonWithLoading(
    loading: Boolean = false,
    modifier: Modifier = Modifier,
    text: String,
    width: Dp = 101.dp,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.sizeIn(minWidth = width, minHeight = 42.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_cut)),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = colorResource(id = R.color.viridian_green),
        ),
    ) {
        // Only the content changes between states. The button keeps at least width by 42 dp, and
        // if the spinner's default size is larger it grows the button.
        if (loading) {
            CircularProgressIndicator()
        } else {
            Text(
                text = text.uppercase(),
                style = buttonTextLargeStyle(),
            )
        }
    }
}

/**
 * This is a plain Row made clickable and bordered rather than a Material Button, so it has no
 * fill, elevation or content-color handling. color tints both the border and the text.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = R.color.viridian_green),
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .sizeIn(minWidth = 101.dp, minHeight = 42.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick,
            )
            .border(
                border = BorderStroke(1.dp, color),
                shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_cut)),
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text.uppercase(),
            color = color,
            style = buttonTextLargeStyle(),
        )
    }
}

/**
 * Borderless text link. defaultMinSize applies Material's minimum button size only when the caller
 * leaves the size unconstrained, and TextButtonContentPadding gives it a text button's inner
 * spacing.
 */
@Composable
fun LinkButton(
    modifier: Modifier = Modifier,
    text: String,
    allCaps: Boolean = true,
    color: Color = colorResource(id = R.color.viridian_green),
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick,
            )
            .padding(ButtonDefaults.TextButtonContentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (allCaps) text.uppercase() else text,
            color = color,
            style = buttonTextLargeStyle(),
        )
    }
}

/**
 * Icon-plus-label button whose colors and painter come entirely from the caller, with a fixed 1 dp
 * white border. Text is not uppercased. color defaults to Unspecified, so Text falls back to
 * textStyle and the content color set by colors.
 */
@Composable
fun SignInButton(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    text: String,
    color: Color = Color.Unspecified,
    textStyle: TextStyle = LocalTextStyle.current,
    imageContentDescription: String,
    colors: ButtonColors,
    image: Painter,
    iconSize: Dp? = null,
    colorFilter: ColorFilter? = null,
    onclick: () -> Unit,
) {
    Button(
        onClick = onclick,
        modifier = modifier,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_cut)),
        border = BorderStroke(1.dp, Color.White),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Image(
            painter = image,
            contentDescription = imageContentDescription,
            modifier = if (iconSize != null) Modifier.size(iconSize) else Modifier,
            colorFilter = colorFilter,
        )
        Text(
            text = text,
            color = color,
            style = textStyle,
        )
    }
}

/**
 * Transparent outlined button. Despite its name, backgroundColor only colors the border. It
 * defaults to textColor, so the border and label match unless the caller passes a separate value.
 */
@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = colorResource(id = R.color.viridian_green),
    backgroundColor: Color = textColor,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.sizeIn(minWidth = 101.dp, minHeight = 42.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
        ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_cut)),
        border = BorderStroke(1.dp, backgroundColor),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
        ),
    ) {
        Text(
            text = text.uppercase(),
            color = textColor,
            style = buttonTextLargeStyle(),
        )
    }
}
