package com.brirero.brirero.scenes.tour

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The theme the tour screen's Compose content is drawn in.
 */
@Composable
fun Screen(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
