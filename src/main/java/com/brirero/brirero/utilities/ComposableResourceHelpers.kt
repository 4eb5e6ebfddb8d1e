/*
 * Reads dimension resources inside composables, converting a pixel dimension to sp and a float
 * resource to em.
 */
package com.brirero.brirero.utilities

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat

/**
 * Divides pixels by the scaled density; for example, 32 px at scaled density 2.0 gives 16.sp.
 */
@Composable
@ReadOnlyComposable
fun spDimensionResource(@DimenRes id: Int) = LocalContext.current.resources.run {
    (getDimension(id) / displayMetrics.scaledDensity).sp
}

@Composable
@ReadOnlyComposable
fun floatDimensionResource(@DimenRes id: Int) =
    ResourcesCompat.getFloat(LocalContext.current.resources, id).em
