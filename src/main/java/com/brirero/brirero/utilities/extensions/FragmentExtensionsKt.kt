/*
 * Builds a ComposeView for the given content to serve as a fragment's view. Its composition is
 * disposed when the view tree's lifecycle is destroyed. requireContext means the fragment must be
 * attached when this is called.
 */
package com.brirero.brirero.utilities.extensions

import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

fun Fragment.setComposeContent(content: @Composable () -> Unit): View {
    return ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            content()
        }
    }
}
