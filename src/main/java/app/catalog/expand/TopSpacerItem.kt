/*
 * Exposes one shared TopSpacerItem through instance, and its Content draws a fixed 14dp Spacer;
 * the list builder places it after the bundles section.
 */
package app.catalog.expand

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TopSpacerItem {
    companion object {
        @JvmField
        val instance: TopSpacerItem = TopSpacerItem()
    }

    @Composable
    fun Content() {
        Spacer(modifier = Modifier.height(14.dp))
    }
}
