/*
 * Keeps composable lambdas as single shared instances, so callers pass the same lambda object
 * every time; each body only delegates to a spacer, region row, row background or header preview
 * composable.
 */
package com.brirero.brirero.scenes.home.catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import catalog.ui.RegionRowBackgroundComposable
import catalog.ui.RegionRowComposable
import catalog.ui.SpacerItemComposable

// Stateless composable lambdas shared by the region list composables
internal object ComposableSingletons {
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        with(SpacerItemComposable) { invoke() }
    }
    val regionRowBackground: @Composable () -> Unit = {
        RegionRowBackgroundComposable()
    }
    val regionRow: @Composable LazyItemScope.() -> Unit = {
        RegionRowComposable()
    }
    val regionsHeaderPreview: @Composable LazyItemScope.() -> Unit = {
        RegionsHeaderPreview()
    }
}
