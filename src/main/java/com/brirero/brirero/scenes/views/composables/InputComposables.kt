/*
 * Frames any composable content in a Surface with small rounded corners, a whiteColorOnShade fill
 * and a 1 dp stroke-colored border.
 */
package com.brirero.brirero.scenes.views.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R

@Composable
fun BorderedInput(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifier goes straight to the Surface, so the caller sets size and placement
    // from outside.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_small)),
        color = colorResource(id = R.color.whiteColorOnShade),
        border = BorderStroke(1.dp, colorResource(id = R.color.stroke)),
        content = content
    )
}
