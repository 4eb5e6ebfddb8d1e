package com.brirero.brirero.scenes.home.catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Stateless composable lambdas shared by the region list composables
internal object ComposableSingletons {
    /**
     * Kept as vals so the same lambda instance is passed on every recomposition rather than a new
     * one each time.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        SpacerItem()
    }
    val regionRowBackground: @Composable () -> Unit = {
        RegionRowBackground()
    }
    val regionRow: @Composable LazyItemScope.() -> Unit = {
        RegionRow()
    }
    val regionsHeaderPreview: @Composable LazyItemScope.() -> Unit = {
        Preview_RegionsHeader()
    }
}
